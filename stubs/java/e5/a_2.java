package e5;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Stands for Kotlin's CoroutineSingletons under a packed name: COROUTINE_SUSPENDED, the marker of a suspended call. */
public final class a_2 {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private a_2() {
    }
}
