package app.pages;

import androidx.compose.foundation.text.HeightInLinesModifierKt;

/** Stands for a packed class of Compose foundation text that R8 merged: q is validateMinMaxLines. */
public final class m0_2 {
    private m0_2() {
    }

    public static void q(int minLines, int maxLines) {
        HeightInLinesModifierKt.validateMinMaxLines(minLines, maxLines);
    }
}
