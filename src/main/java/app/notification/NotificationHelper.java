/*
 * Looks up Android's NotificationManager system service from the given ScannerActivity once at
 * construction and keeps it in a public final field for callers.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;

import io.bcwallet.local.scan.ScannerActivity;

import java.util.HashSet;

public final class NotificationHelper {
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    public NotificationHelper(ScannerActivity activity) {
        this.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

    }
}
