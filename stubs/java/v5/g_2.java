package v5;

import kotlin.text.StringsKt;

/** Stands for the packed kotlin.text.StringsKt: w0 is contains, I0 is trim. */
public final class g_2 {
    private g_2() {
    }

    public static boolean w0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static CharSequence I0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
