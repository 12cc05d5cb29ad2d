package k0;

import androidx.compose.foundation.text.selection.SelectionHandlesKt;
import androidx.compose.ui.semantics.SemanticsPropertyKey;

/** Stands for Compose foundation's SelectionHandlesKt under its packed name: c is SelectionHandleInfoKey. */
public final class h0_2 {
    public static final SemanticsPropertyKey c = SelectionHandlesKt.getSelectionHandleInfoKey();

    private h0_2() {
    }
}
