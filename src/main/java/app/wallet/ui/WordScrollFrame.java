/*
 * Frame holding one scroll view whose height is cut to a whole number of word rows. Each row is
 * the text line height plus twice 4dp.
 */
package app.wallet.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.bcwallet.local.MainActivity;

/** 助记词滚动容器；可见高度取整到完整的行数。 */
public final class WordScrollFrame extends FrameLayout {
    public final int itemHeight;
    public final StepScrollView scrollView;

    public WordScrollFrame(MainActivity activity) {
        super(activity);
        int lineHeight = activity.textLineHeight();
        // This must be positive, since onMeasure divides by it.
        itemHeight = activity.dp(4) * 2 + lineHeight;
        setContentDescription("编号助记词滚动区");
        scrollView = new StepScrollView(this, activity);
        scrollView.setSaveEnabled(false);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(scrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int allocatedHeight = getMeasuredHeight();
        // At least one row is kept. For example, 56 px rows in 200 px give 3 rows and a 168 px
        // child, while 30 px gives min(30, 56) = 30, so the child never exceeds the allocated
        // height.
        int visibleItems = Math.max(1, allocatedHeight / itemHeight);
        int controlledHeight = Math.min(allocatedHeight, visibleItems * itemHeight);
        scrollView.measure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(controlledHeight, MeasureSpec.EXACTLY));
    }
}
