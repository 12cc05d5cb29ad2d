/*
 * A text foreground backed by a ShaderBrush plus a separate alpha. It reports
 * ColorUtil.DEFAULT_COLOR as its color value and returns the brush from getBrush. Equality,
 * hashing and toString all use the same two fields, brush and alpha.
 */
package text.style;

import androidx.compose.ui.graphics.Brush;
import e1.ColorUtil;

import kotlin.jvm.internal.Intrinsics;

public final class BrushStyle implements TextForegroundStyle {
    public final androidx.compose.ui.graphics.ShaderBrush brush;
    public final float alpha;

    public BrushStyle(androidx.compose.ui.graphics.ShaderBrush brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
    }

    @Override // text.style.TextForegroundStyle
    public final long getColorValue() {
        return ColorUtil.DEFAULT_COLOR;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrushStyle)) {
            return false;
        }
        BrushStyle brushStyle = (BrushStyle) other;
        if (!Intrinsics.areEqual(this.brush, brushStyle.brush)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==.
        return Float.compare(this.alpha, brushStyle.alpha) == 0;
    }

    @Override // text.style.TextForegroundStyle
    public final Brush getBrush() {
        return this.brush;
    }

    @Override // text.style.TextForegroundStyle
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 pattern over brush and alpha, the same fields equals
        // compares.
        return Float.hashCode(this.alpha) + (this.brush.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BrushStyle(value=");
        sb.append(this.brush);
        sb.append(", alpha=");
        // appendAndBuild receives the alpha and the closing parenthesis that finish the
        // description.
        return StringBuilderUtil.appendAndBuild(sb, this.alpha, ')');
    }
}
