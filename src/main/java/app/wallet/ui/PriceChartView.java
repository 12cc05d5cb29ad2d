/*
 * Custom view that draws three light guide lines and a closing-price polyline scaled between the
 * series' minimum and maximum. Each draw rebuilds the reused Path from the list given at
 * construction.
 */
package app.wallet.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import io.bcwallet.local.MainActivity;

import java.math.BigDecimal;
import java.util.List;

/** 收盘价折线图；少于两个数据点时不绘制折线。 */
public final class PriceChartView extends View {
    public final MainActivity activity;
    public final Paint linePaint = new Paint(1);
    public final Path linePath = new Path();
    public final List prices;

    public PriceChartView(MainActivity activity, List prices) {
        super(activity);
        this.activity = activity;
        this.prices = prices;
        setContentDescription("真实市场收盘价折线，"+ prices.size() +" 个数据点");
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List prices = this.prices;
        // The x spacing divides by size minus one, so a single point has no usable position and
        // nothing beyond the base view is drawn.
        if (prices.size() < 2) return;
        // Both streams see at least two values here, so the orElse defaults never apply.
        double min = prices.stream().mapToDouble(new BigDecimalToDouble()).min().orElse(0.0), max =
                prices.stream().mapToDouble(new BigDecimalToDouble()).max().orElse(1.0);
        Paint.Style drawingStyle = Paint.Style.STROKE;
        Paint paint = linePaint;
        paint.setStyle(drawingStyle);
        MainActivity activity = this.activity;
        paint.setStrokeWidth(activity.dp(1));
        paint.setColor(0xffe8edf4);
        // Guide lines sit at one, two and three quarters of the height, inset 12dp from each side.
        for (int i = 1; i <= 3; i++) {
            canvas.drawLine(activity.dp(12), getHeight() * i / 4.0f,
                    getWidth() - activity.dp(12), getHeight() * i / 4.0f, paint);
        }
        Path path = linePath;
        path.reset();
        for (int i = 0; i < prices.size(); i++) {
            // Points spread evenly over the width minus 24dp, starting 12dp in. With width 324 px,
            // dp(12)=12, dp(24)=24 and five prices, x is 12, 87, 162, 237, 312.
            float x = (float) ((getWidth() - activity.dp(24)) * i) / (prices.size() - 1)
                    + activity.dp(12);
            // The minimum maps 16dp above the bottom and the maximum 16dp below the top. A flat
            // series sits at mid-height, which also avoids dividing by zero.
            float y = max == min
                    ? getHeight() / 2.0f
                    : (float) (getHeight() - activity.dp(16)
                    - (((BigDecimal) prices.get(i)).doubleValue() - min)
                    * (getHeight() - activity.dp(32)) / (max - min));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setColor(0xff2064dc);
        paint.setStrokeWidth(activity.dp(2));
        canvas.drawPath(path, paint);
    }
}
