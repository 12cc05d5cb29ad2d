package checks;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's checks as compiled code calls them (security/wots/WotsEngine). */
public final class Preconditions {
    private Preconditions() {
    }

    /** Throws Kotlin's UninitializedPropertyAccessException for the lateinit property name. */
    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
