package overlay;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

/** Compose foundation's BasicTextContextMenuProvider over a menu content (session, data, anchor, composer, changed). */
public final class OverlayState implements TextContextMenuProvider {
    private final BasicTextContextMenuProvider provider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public OverlayState(Object menu) {
        provider = new BasicTextContextMenuProvider((Function5) menu);
    }

    @Override
    public Object showTextContextMenu(TextContextMenuDataProvider dataProvider, Continuation<? super Unit> continuation) {
        return provider.showTextContextMenu(dataProvider, continuation);
    }

    /** The open menu, if any, anchored to the coordinates the function gives. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void contextMenu(Function0 anchor, Composer composer) { provider.ContextMenu(anchor, composer, 0); }

    public void cancel() { provider.cancel(); }
}
