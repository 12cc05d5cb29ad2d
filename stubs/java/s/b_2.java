package s;

import androidx.compose.foundation.internal.InlineClassHelperKt;

/** Stands for Compose foundation's InlineClassHelperKt under a packed name: d is throwIllegalStateExceptionForNullCheck. */
public final class b_2 {
    private b_2() {
    }

    public static void d(String message) {
        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck(message);
    }
}
