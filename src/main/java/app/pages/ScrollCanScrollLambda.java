/*
 * Reports whether a TextFieldScrollerPosition can still move in one direction: axis 0 tests
 * whether the offset is below the maximum, and any other axis tests whether the offset is above
 * zero.
 */
package app.pages;

import androidx.compose.foundation.text.TextFieldScrollerPosition;

public final class ScrollCanScrollLambda implements m5.a_2 {

    public final int axis;

    public final TextFieldScrollerPosition state;

    public ScrollCanScrollLambda(TextFieldScrollerPosition state, int axis) {
        this.axis = axis;
        this.state = state;
    }

    @Override
    public final Object a() {
        switch (axis) {
            case 0:
                {
                    TextFieldScrollerPosition state = this.state;
                    // Example: offset 0 and maximum 100 give true here and false in the default
                    // branch.
                    return state.getOffset() < state.getMaximum();
                }
            default:
                return state.getOffset() > 0.0f;
        }
    }
}
