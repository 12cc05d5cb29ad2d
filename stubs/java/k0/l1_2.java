package k0;

import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Stands for Compose foundation's TextSelectionColorsKt under its packed name: a is LocalTextSelectionColors. */
public final class l1_2 {
    public static final ProvidableCompositionLocal a = TextSelectionColorsKt.getLocalTextSelectionColors();

    private l1_2() {
    }
}
