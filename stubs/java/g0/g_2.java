package g0;

import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Stands for Compose foundation's TextContextMenuProviderKt under a packed name: a is LocalTextContextMenuDropdownProvider. */
public final class g_2 {
    public static final ProvidableCompositionLocal a = TextContextMenuProviderKt.getLocalTextContextMenuDropdownProvider();

    private g_2() {
    }
}
