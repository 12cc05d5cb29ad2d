package z;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import l0.t_2;

import x0.p_2;

/**
 * Stands for the packed BasicTextFieldKt: a is BasicTextField(value, onValueChange, modifier,
 * readOnly, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines,
 * visualTransformation, (Function1) onTextLayout, interactionSource, decorationBox), always enabled and with the
 * default cursor brush; a null or 0 argument stands for the default.
 */
public final class j_2 {
    private j_2() {
    }

    public static void a(String value, m5.c_2 onValueChange, Modifier modifier, boolean readOnly, g2.n0_2 textStyle,
            androidx.compose.foundation.text.KeyboardOptions keyboardOptions, androidx.compose.foundation.text.KeyboardActions keyboardActions,
            boolean singleLine, int maxLines, int minLines, androidx.compose.ui.text.input.VisualTransformation visualTransformation,
            m5.c_2 onTextLayout, androidx.compose.foundation.interaction.MutableInteractionSource interactionSource,
            t0.d_2 decorationBox, t_2 composer, int changed) {
        // default mask, by the real parameter index: 3 enabled, 6, 7, 9 to 13 when absent, 14 cursorBrush
        int mask = 1 << 3 | 1 << 14;
        mask |= keyboardOptions == null ? 1 << 6 : 0;
        mask |= keyboardActions == null ? 1 << 7 : 0;
        // A maxLines or minLines of 0 selects BasicTextField's default, where a 0 passed on would
        // fail its check that both counts are greater than zero.
        mask |= maxLines == 0 ? 1 << 9 : 0;
        mask |= minLines == 0 ? 1 << 10 : 0;
        mask |= visualTransformation == null ? 1 << 11 : 0;
        mask |= onTextLayout == null ? 1 << 12 : 0;
        BasicTextFieldKt.BasicTextField(value, (Function1) onValueChange, p_2.real(modifier), true, readOnly, textStyle.style, keyboardOptions, keyboardActions,
                singleLine, maxLines, minLines, visualTransformation, (Function1) onTextLayout, interactionSource, null, (kotlin.jvm.functions.Function3) decorationBox.lambda,
                composer.composer, changed, 0, mask);
        composer.sync();
    }
}
