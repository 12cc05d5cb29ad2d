package app.wallet.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

/**
 * Toggles a collapsible details section on click. It shows the section if hidden and hides it if
 * shown, rotates the arrow to match, and updates the header's accessibility description.
 */
public final class ToggleDetailsListener implements View.OnClickListener {
    public final MainActivity activity;
    public final LinearLayout details;
    public final ImageView arrow;
    public final LinearLayout header;
    public final String label;

    public ToggleDetailsListener(MainActivity activity, LinearLayout details, ImageView arrow, LinearLayout header, String label) {
        this.activity = activity;
        this.details = details;
        this.arrow = arrow;
        this.header = header;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        final MainActivity activity = this.activity;
        int visibility = details.getVisibility();
        int show = 0;
        // Any state other than VISIBLE, GONE or INVISIBLE, counts as hidden, so the click shows
        // the section.
        if (visibility != 0) {
            show = 1;
        }
        // 0 is VISIBLE and 8 is GONE; the arrow turns to 180 degrees while the section is open.
        details.setVisibility(show != 0 ? 0 : 8);
        arrow.setRotation(show != 0 ? 180.0f : 0.0f);
        // The description names the next action and is formatted with label, so a screen reader
        // announces hide when the section is open and show when it is closed.
        header.setContentDescription(activity.getString(show != 0 ? R.string.label_hide_details : R.string.label_show_details, label));
    }
}
