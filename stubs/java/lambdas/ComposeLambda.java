package lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectableValueKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;

/** rememberComposableLambda (a tracked composable lambda remembered under a key) and Modifier.composed, called as compiled code calls them. */
public final class ComposeLambda {
    private ComposeLambda() {}

    @SuppressWarnings("unchecked")
    public static Function2<Composer, Integer, Unit> rememberBlock(int key, Object block, Composer composer) {
        return (Function2<Composer, Integer, Unit>) (Object) ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    /** Modifier.composed with no inspector information. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Modifier composed(Modifier modifier, Function3 factory) {
        return ComposedModifierKt.composed(modifier, InspectableValueKt.getNoInspectorInfo(), factory);
    }
}
