package handles;

import android.view.View;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Compose foundation's Android text toolbar provider for a view (AndroidTextContextMenuToolbarProvider). */
public final class ComposeViewHolder implements TextContextMenuProvider {
    private final AndroidTextContextMenuToolbarProvider provider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ComposeViewHolder(View view, Function1 callbackWrapper, Function0 coordinates) {
        provider = new AndroidTextContextMenuToolbarProvider(view, callbackWrapper, coordinates);
    }

    @Override
    public Object showTextContextMenu(TextContextMenuDataProvider dataProvider, Continuation<? super Unit> continuation) {
        return provider.showTextContextMenu(dataProvider, continuation);
    }

    public void start() { provider.start(); }

    public void dispose() { provider.dispose(); }
}
