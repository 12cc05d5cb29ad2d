package tree;

import android.util.Log;

/** Warnings of the node-tree code (security/wots/BitReader), to the Android log. */
public final class Logger {
    private Logger() {
    }

    public static void warn(String message) {
        Log.w("Applier", message);
    }
}
