/*
 * Common contract for text foregrounds: an alpha, a packed color value and a brush that the color
 * and unspecified styles return as null.
 */
package text.style;

import androidx.compose.ui.graphics.Brush;

public interface TextForegroundStyle {
    float getAlpha();

    long getColorValue();

    Brush getBrush();
}
