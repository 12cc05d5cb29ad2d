package e0;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

/**
 * An R8-merged Function1 over a state: kind 4 writes the argument to the state (the picker's
 * search-field onValueChange); kind 6 calls the function that the state holds with the argument (a
 * text field's onTap).
 */
public final class n_2 implements m5.c_2 {
    public final MutableState state;
    public final int kind;

    public n_2(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object h(Object value) {
        if (kind == 4) {
            state.setValue(value);
        } else {
            ((Function1) state.getValue()).invoke(value);
        }
        return z4.l_2.a;
    }
}
