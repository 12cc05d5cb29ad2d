package text.style;

import e1.BrushBase;

/**
 * Text foreground given as a color value or a brush, plus alpha.
 */
public interface TextForegroundStyle {
    float getAlpha();

    long getColorValue();

    BrushBase getBrush();
}
