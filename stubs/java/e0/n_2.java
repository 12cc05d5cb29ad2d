package e0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

/**
 * Stands for an R8-merged lambda class of Compose foundation over a state: kind 4 writes the argument to
 * the state (a text field's onValueChange); kind 6 calls the function that the state holds with the
 * argument (a text field's onTap).
 */
public final class n_2 implements Function1<Object, Unit> {
    public final MutableState state;
    public final int kind;

    public n_2(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        if (kind == 4) {
            state.setValue(value);
        } else {
            ((Function1) state.getValue()).invoke(value);
        }
        return Unit.INSTANCE;
    }
}
