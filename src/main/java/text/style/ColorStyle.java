/*
 * A text foreground made of one packed color long. Its alpha is read from that color through
 * ColorUtil.alphaOf, and it has no brush. equals compares colors through ColorUtil.sameColor,
 * while hashCode hashes the raw long.
 */
package text.style;

import androidx.compose.ui.graphics.Brush;
import e1.ColorUtil;

public final class ColorStyle implements TextForegroundStyle {
    public final long value;

    public ColorStyle(long value) {
        this.value = value;
        // 16 is the unspecified color value, which this style must not carry.
        if (value != 16L) {
            return;
        }
        androidx.compose.ui.internal.InlineClassHelperKt.throwIllegalArgumentException("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
    }

    @Override // text.style.TextForegroundStyle
    public final float getAlpha() {
        return ColorUtil.alphaOf(this.value);
    }

    @Override // text.style.TextForegroundStyle
    public final long getColorValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColorStyle)) {
            return false;
        }
        return ColorUtil.sameColor(this.value, ((ColorStyle) other).value);
    }

    @Override // text.style.TextForegroundStyle
    public final Brush getBrush() {
        return null;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // The color is printed through ColorUtil.describe rather than as its raw long.
        return "ColorStyle(value=" + ColorUtil.describe(this.value) + ')';
    }
}
