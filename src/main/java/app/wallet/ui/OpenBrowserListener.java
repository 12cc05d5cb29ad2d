package app.wallet.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import io.bcwallet.local.MainActivity;

/**
 * Handles a dialog button that opens url in a browser through a VIEW intent in the BROWSABLE
 * category, and does nothing unless the activity is interactive.
 */
public final class OpenBrowserListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;

    public OpenBrowserListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = this.url;
        final MainActivity activity = this.activity;
        if (!activity.isInteractive()) {
            return;
        }
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)).addCategory("android.intent.category.BROWSABLE"));
        } catch (Exception e) {
            activity.showToast("未找到可用的浏览器");
        }
    }
}
