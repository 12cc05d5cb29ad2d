package e0;

/** The picker's search-field onValueChange, an R8-merged Function1 (kind 4): stores the new text in the query state. */
public final class n_2 implements m5.c_2 {
    public final Object state;
    public final int kind;

    public n_2(Object state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object h(Object value) {
        ((l0.e1_2) state).setValue(value);
        return z4.l_2.a;
    }
}
