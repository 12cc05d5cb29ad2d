package lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** rememberComposableLambda: a tracked composable lambda remembered under a key. */
public final class ComposeLambda {
    private ComposeLambda() {}

    @SuppressWarnings("unchecked")
    public static Function2<Composer, Integer, Unit> rememberBlock(int key, Object block, Composer composer) {
        // Fixes tracked to true, which rememberComposableLambda itself takes from its caller.
        return (Function2<Composer, Integer, Unit>) (Object) ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
