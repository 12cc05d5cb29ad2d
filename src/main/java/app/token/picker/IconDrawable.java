/*
 * Draws stroked outline icons chosen by a string key, in one color, as an Android Drawable. draw()
 * maps the bounds onto a 24-unit grid and traces the shape for iconName with the shared paint,
 * mostly through the line() polyline helper. The color field is read on every draw, so setAlpha
 * changes what the next draw paints.
 */
package app.token.picker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class IconDrawable extends Drawable {
    public final String iconName;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color;

    public IconDrawable(String iconName, int color) {
        this.iconName = iconName;
        this.color = color;
    }

    // Icons are laid out on a 24x24 grid that is scaled to the bounds.
    @Override public void draw(Canvas canvas) {
        // Restoring to this saved count at the end undoes the translate and scale, which leaves
        // the caller's canvas as it was.
        int save = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        // X and Y scale separately, so non-square bounds stretch the icon. With 48x48 bounds both
        // factors are 2: grid point (12,5) lands at pixel offset (24,10), and the 1.65 stroke
        // becomes 3.3 pixels wide.
        canvas.scale(getBounds().width() / 24f, getBounds().height() / 24f);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.65f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        switch (iconName) {
            case "send": line(canvas, 5,19,19,5); line(canvas, 8,5,19,5,19,16); break;
            case "copy": canvas.drawRoundRect(8,8,21,21,2,2,paint); line(canvas, 5,16,3,16,3,3,16,3,16,5); break;
            case "plus": line(canvas, 12,5,12,19); line(canvas, 5,12,19,12); break;
            case "market": line(canvas, 3,20,3,4); line(canvas, 3,20,21,20); line(canvas, 6,14,10,10,14,12,21,5); line(canvas, 17,5,21,5,21,9); break;
            // The oval spans y 13 to 25 around centre y 19; the 170-degree sweep from 185 keeps
            // only its upper part, between y 13 and about 18.5, so it stays inside the grid.
            case "profile": canvas.drawCircle(12,8,3.5f,paint); canvas.drawArc(new RectF(4,13,20,25),185,170,false,paint); break;
            case "back": line(canvas, 14,5,7,12,14,19); line(canvas, 7,12,21,12); break;
            case "down": line(canvas, 6,9,12,15,18,9); break;
            case "swap": line(canvas, 4,8,20,8,16,4); line(canvas, 20,16,4,16,8,20); break;
            case "qr": canvas.drawRect(3,3,9,9,paint); canvas.drawRect(15,3,21,9,paint); canvas.drawRect(3,15,9,21,paint); line(canvas, 15,15,15,21,21,21,21,15,18,15,18,18); break;
            case "search": canvas.drawCircle(10,10,6,paint); line(canvas, 15,15,21,21); break;
            case "discover": canvas.drawCircle(12,12,9,paint); line(canvas, 15,8,13,13,8,16,10,10,15,8); break;
            case "wallet": canvas.drawRoundRect(3,5,21,20,3,3,paint); line(canvas, 4,5,17,2,17,5); canvas.drawRoundRect(15,10,22,16,2,2,paint); canvas.drawCircle(18,13,.5f,paint); break;
            case "contacts": canvas.drawRoundRect(5,3,21,21,3,3,paint); line(canvas, 3,7,6,7); line(canvas, 3,12,6,12); line(canvas, 3,17,6,17); canvas.drawCircle(13,9,2.3f,paint); canvas.drawArc(new RectF(9,13,17,19),180,180,false,paint); break;
            case "history": canvas.drawArc(new RectF(4,4,21,21),-150,320,false,paint); line(canvas, 3,4,3,9,8,9); line(canvas, 12,7,12,12,16,14); break;
            case "receive": line(canvas, 19,5,5,19); line(canvas, 5,8,5,19,16,19); break;
            // x and y each take only the values 4 and 14, which gives four 6-unit squares at
            // (4,4), (14,4), (4,14) and (14,14).
            case "grid": for (int y=4; y<=14; y+=10) for(int x=4; x<=14; x+=10) canvas.drawRoundRect(x,y,x+6,y+6,1.5f,1.5f,paint); break;
            case "share": canvas.drawCircle(5,12,2,paint); canvas.drawCircle(19,5,2,paint); canvas.drawCircle(19,19,2,paint); line(canvas, 7,11,17,6); line(canvas, 7,13,17,18); break;
            case "shield": line(canvas, 12,2,21,6,19,15,12,22,5,15,3,6,12,2); line(canvas, 8,11,11,14,16,9); break;
            case "chevron": line(canvas, 9,5,16,12,9,19); break;
            case "network": canvas.drawCircle(5,7,2,paint); canvas.drawCircle(19,7,2,paint); canvas.drawCircle(12,19,2,paint); line(canvas, 7,7,17,7); line(canvas, 6,9,11,17); line(canvas, 18,9,13,17); break;
            default: canvas.drawCircle(12,12,9,paint); canvas.drawLine(3,12,21,12,paint); canvas.drawOval(8,3,16,21,paint); break;
        }
        canvas.restoreToCount(save);
    }
    // Draws a polyline through the given x/y pairs.
    public void line(Canvas c, float... p) { Path path=new Path(); path.moveTo(p[0], p[1]); for(int i=2;i<p.length;i+=2) path.lineTo(p[i], p[i+1]); c.drawPath(path, paint); }
    @Override public int getIntrinsicWidth() { return 24; }
    @Override public int getIntrinsicHeight() { return 24; }
    /**
     * Only the top byte of color changes, so alpha 128 on 0xFF336699 gives 0x80336699. Only
     * alpha's low 8 bits survive the shift, so an alpha of 256 gives a top byte of 0.
     */
    @Override public void setAlpha(int alpha) { color = (alpha << 24) | (color & 0x00ffffff); invalidateSelf(); }
    @Override public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }
    @Override public int getOpacity() { return android.graphics.PixelFormat.TRANSLUCENT; }
}
