package app.pages;

import androidx.compose.foundation.text.HeightInLinesModifierKt;
import androidx.compose.foundation.text.KeyMapping_androidKt;

/**
 * Stands for a packed class of Compose foundation text that R8 merged: q is validateMinMaxLines, a_3 the
 * platform's default key mapping.
 */
public final class m0_2 {
    public static final j0_2 a_3 = new j0_2(KeyMapping_androidKt.getPlatformDefaultKeyMapping());

    private m0_2() {
    }

    public static void q(int minLines, int maxLines) {
        HeightInLinesModifierKt.validateMinMaxLines(minLines, maxLines);
    }
}
