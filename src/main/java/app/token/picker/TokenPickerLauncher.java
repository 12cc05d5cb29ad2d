/*
 * Builds and shows the token picker. It creates a TokenPickerDialog, configures its window, and
 * fills it with a ComposeView whose content is a ListPickerContent over the items, the height cap,
 * the selection, the dialog and the consumer. It then shows the dialog and returns it to the
 * caller.
 */
package app.token.picker;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import io.bcwallet.local.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

public abstract class TokenPickerLauncher {
    /** Shows the picker as a secure bottom dialog; the chosen entry's key is passed to the consumer. */
    public static final TokenPickerDialog show(MainActivity activity, String title, String selectedAccountId, ArrayList items, String selected, List actions, Consumer consumer) {

        n5.i_2.e(selected, "selected");

        n5.i_2.e(actions, "actions");

        TokenPickerDialog tokenPickerDialog = new TokenPickerDialog(activity);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // 82% of the screen height, in dp
        float maxHeightDp = (displayMetrics.heightPixels / displayMetrics.density) * 0.82f;
        Window window = tokenPickerDialog.getWindow();
        if (window != null) {
            // FLAG_SECURE keeps the content out of screenshots and non-secure displays. On API 31
            // and above, non-system overlay windows are also hidden while the dialog is shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            if (Build.VERSION.SDK_INT >= 31) {
                window.setHideOverlayWindows(true);
            }
            window.setBackgroundDrawable(new ColorDrawable(0));
            // 80 is Gravity.BOTTOM, so the dialog sits at the bottom of the screen on a
            // transparent window background.
            window.setGravity(80);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        ComposeView composeView = new ComposeView(activity);
        composeView.setFilterTouchesWhenObscured(true);
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow.INSTANCE);
        composeView.setContent(new t0.d_2(-455231374, new ListPickerContent(items, maxHeightDp, selected, tokenPickerDialog, consumer, actions, title, selectedAccountId, 0), true));

        tokenPickerDialog.setContentView(composeView);
        tokenPickerDialog.show();
        Window window2 = tokenPickerDialog.getWindow();
        if (window2 != null) {
            // Applied after show(): width MATCH_PARENT (-1) and height WRAP_CONTENT (-2).
            window2.setLayout(-1, -2);
        }
        return tokenPickerDialog;
    }
}
