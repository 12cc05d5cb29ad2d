package u;

import androidx.compose.foundation.layout.internal.InlineClassHelperKt;

/** Stands for the packed InlineClassHelperKt of Compose foundation-layout: a throws IllegalArgumentException. */
public final class a_2 {
    private a_2() {
    }

    public static void a(String message) {
        InlineClassHelperKt.throwIllegalArgumentException(message);
    }
}
