/*
 * Fills a LinearLayout from a list result, and the mode fixed at construction picks the layout.
 * Mode 0 treats the list as price data for a PriceChartView, with a heading and a footnote. Any
 * other mode treats the list as strings and adds one label per line. Both paths clear the
 * container first, so each result replaces the last.
 */
package app.wallet.ui;

import android.widget.LinearLayout;

import io.bcwallet.local.MainActivity;

import java.util.Iterator;
import java.util.List;

public final class ChartRenderer implements ResultCallback {
    public final int mode;
    public final MainActivity activity;
    public final LinearLayout layout;

    public ChartRenderer(MainActivity activity, LinearLayout layout, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void accept(Object result) {
        int mode = this.mode;
        LinearLayout container = this.layout;
        MainActivity activity = this.activity;
        List list = (List) result;
        switch (mode) {
            case 0: {
                container.removeAllViews();
                container.addView(activity.createLabel(14, -15260872, "最近 24 小时走势"));
                // The chart spans the full width (-1 is match parent), and its height is 170 dp
                // converted to pixels by activity.dp.
                container.addView(new PriceChartView(activity, list), new LinearLayout.LayoutParams(-1, activity.dp(170)));
                container.addView(activity.createLabel(11, -10129018, "每小时收盘价 · 当前小时可能尚未结束"));
                break;
            }
            default: {
                container.removeAllViews();
                // Lines starting with a filled dot are shown in the available color.
                Iterator<String> it = list.iterator();
                while (it.hasNext()) {
                    String line = it.next();
                    // Each element is read as a String. Every line that does not start with the
                    // filled dot gets the second color.
                    container.addView(activity.createLabel(12, line.startsWith("●") ? -14654244 : -4375235, line));
                }
                break;
            }
        }
    }
}
