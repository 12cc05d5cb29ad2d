package checks;

import androidx.compose.ui.internal.InlineClassHelperKt;

/**
 * Stands for Compose ui's precondition helpers (androidx.compose.ui.internal.InlineClassHelperKt).
 */
public final class Checks {
    /** A failed checkPrecondition: IllegalStateException. */
    public static void fail(String message) {
        InlineClassHelperKt.throwIllegalStateException(message);
    }

    /** A failed requirePrecondition: IllegalArgumentException. */
    public static void reportError(String message) {
        InlineClassHelperKt.throwIllegalArgumentException(message);
    }
}
