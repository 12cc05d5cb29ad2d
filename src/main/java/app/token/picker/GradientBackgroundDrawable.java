/*
 * Draws one of two decorative backgrounds, picked by the style given to the constructor: 0 or any
 * other value. Both clip the canvas to a rounded rectangle over the bounds, fill it with a
 * two-color diagonal gradient, then paint circles in fixed colors using one reused Paint. Alpha
 * and color filter requests are ignored, so the result depends only on style and bounds.
 */
package app.token.picker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Градиентный фон со скруглёнными углами.
 */
public final class GradientBackgroundDrawable extends Drawable {
    public final Paint paint;
    public final int style;

    public GradientBackgroundDrawable(int style) {
        this.style = style;
        switch (style) {
            case 0:
                // Flag 1 is Paint.ANTI_ALIAS_FLAG; both branches build the same paint.
                this.paint = new Paint(1);
                break;
            default:
                this.paint = new Paint(1);
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        switch (style) {
            case 0:
                RectF rect = new RectF(getBounds());
                float width = rect.width();
                float height = rect.height();
                // The corner radius is 9% of the shorter side; for example, 200 by 100 bounds give
                // 9.
                float radius = Math.min(width, height) * 0.09f;

                // Saving and restoring around the clip keeps the rounded clip from affecting
                // whatever the caller draws afterwards.
                int checkpoint = canvas.save();
                Path clipPath = new Path();
                clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
                canvas.clipPath(clipPath);

                // The paint is reused across draws and the setColor calls below change its alpha,
                // so it is reset to opaque before the gradient is drawn.
                paint.setAlpha(255);
                paint.setShader(new LinearGradient(
                        rect.left, rect.top, rect.right, rect.bottom,
                        new int[]{-14522659, -14920256},
                        null,
                        Shader.TileMode.CLAMP
                ));
                canvas.drawRect(rect, paint);

                // The shader must be cleared, or the circles would be painted with the gradient
                // instead of the solid color.
                paint.setShader(null);
                paint.setColor(234881023);
                // Circle centres and radii are fractions of the size measured from (0,0). For 200
                // by 100, this circle is centred at (204,26) with radius 95, and the part outside
                // the rounded rectangle is clipped.
                canvas.drawCircle(width * 1.02f, height * 0.26f, height * 0.95f, paint);

                paint.setColor(150994943);
                canvas.drawCircle(width * 0.98f, height * 1.06f, height * 0.80f, paint);

                canvas.restoreToCount(checkpoint);
                break;
            default:
                RectF rect2 = new RectF(getBounds());
                float width2 = rect2.width();
                float height2 = rect2.height();
                // This style uses 13% of the shorter side, so 200 by 100 bounds give 13.
                float radius2 = Math.min(width2, height2) * 0.13f;

                int checkpoint2 = canvas.save();
                Path clipPath2 = new Path();
                clipPath2.addRoundRect(rect2, radius2, radius2, Path.Direction.CW);
                canvas.clipPath(clipPath2);

                paint.setStyle(Paint.Style.FILL);
                // This gradient spans (0,0) to (width2, height2), unlike style 0, which uses the
                // rect's own corners.
                paint.setShader(new LinearGradient(
                        0, 0, width2, height2,
                        new int[]{-985601, -460035},
                        null,
                        Shader.TileMode.CLAMP
                ));
                canvas.drawRect(rect2, paint);

                paint.setShader(null);
                paint.setColor(-1314308);
                canvas.drawCircle(width2 * 0.96f, height2 * 0.10f, height2 * 0.66f, paint);

                canvas.restoreToCount(checkpoint2);
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        switch (this.style) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        switch (this.style) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public int getOpacity() {
        switch (this.style) {
            case 0:
                // -3 is PixelFormat.TRANSLUCENT, reported for both styles.
                return -3;
            default:
                return -3;
        }
    }
}
