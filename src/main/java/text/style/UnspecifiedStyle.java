/*
 * A singleton foreground that carries no color and no brush. Its alpha is NaN, its color value is
 * ColorUtil.DEFAULT_COLOR, and getBrush returns null.
 */
package text.style;

import androidx.compose.ui.graphics.Brush;
import e1.ColorUtil;

public final class UnspecifiedStyle implements TextForegroundStyle {
    public static final UnspecifiedStyle INSTANCE = new UnspecifiedStyle();

    @Override // text.style.TextForegroundStyle
    public final float getAlpha() {
        // NaN marks the alpha as absent; every numeric comparison with it is false.
        return Float.NaN;
    }

    @Override // text.style.TextForegroundStyle
    public final long getColorValue() {
        return ColorUtil.DEFAULT_COLOR;
    }

    @Override // text.style.TextForegroundStyle
    public final Brush getBrush() {
        return null;
    }
}
