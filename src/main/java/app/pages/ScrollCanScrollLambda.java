package app.pages;

import app.pages.h1_2;

public final class ScrollCanScrollLambda implements m5.a_2 {

    public final int axis;

    public final h1_2 state;

    public ScrollCanScrollLambda(h1_2 state, int axis) {
        this.axis = axis;
        this.state = state;
    }

    @Override
    public final Object a() {
        // Axis 0 tests whether a is below b; any other axis tests whether a is above zero.
        switch (axis) {
            case 0:
                {
                    h1_2 state = this.state;
                    return state.a.g() < state.b.g();
                }
            default:
                return state.a.g() > 0.0f;
        }
    }
}
