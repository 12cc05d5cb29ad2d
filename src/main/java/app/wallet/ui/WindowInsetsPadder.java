/*
 * Pads the given view so its content clears the system bars, the display cutout and the keyboard,
 * adding 8 dp at the top and bottom.
 */
package app.wallet.ui;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import io.bcwallet.local.MainActivity;

/** 按系统栏与输入法高度设置内边距；在恢复与备份页面上，输入法弹出时隐藏说明文字。 */
public final class WindowInsetsPadder implements View.OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public WindowInsetsPadder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        MainActivity activity = this.activity;
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()); Insets ime = insets.getInsets(WindowInsets.Type.ime());
        // Only these two screens hide text while the keyboard is shown; every other screen just
        // gets the padding.
        boolean keyboard = activity.currentScreen.equals("RESTORE LOCALLY") || activity.currentScreen.equals("OFFLINE BACKUP"); boolean visible = insets.isVisible(WindowInsets.Type.ime());
        if (keyboard) {
            for (int index = 0; index < activity.contentLayout.getChildCount(); index++) { View child = activity.contentLayout.getChildAt(index); if (child instanceof TextView && child != activity.titleView) child.setVisibility(visible ? View.GONE : View.VISIBLE); }
            // CheckBox is itself a Button subclass, so it is named explicitly. Plain TextViews and
            // check boxes are hidden, while other buttons stay visible.
            for (int index = 0; index < activity.actionLayout.getChildCount(); index++) { View child = activity.actionLayout.getChildAt(index); if (child instanceof CheckBox || (child instanceof TextView && !(child instanceof Button))) child.setVisibility(visible ? View.GONE : View.VISIBLE); }
        }
        // The bottom padding takes the larger of the bar and keyboard insets. For example, a 48 px
        // bar and an 800 px keyboard give 800 px plus 8 dp, so the bar height is not added twice.
        view.setPadding(bars.left, bars.top + activity.dp(8), bars.right, Math.max(bars.bottom, ime.bottom) + activity.dp(8));
        return insets;
    }
}
