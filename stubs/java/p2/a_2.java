package p2;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.util.VelocityTracker;

import app.token.picker.ThemeConstants;

import l0.t_2;

/**
 * An R8-merged Function3. Kind 2: the picker's search-field decoration, a composable: the hint (first) while the
 * query state (second) is empty, then the inner text field. Kind 1: onDragStart of a drag node's pointer input
 * (ui.input.PointerHandler kind 5): first is the node (q.g1_2), second its velocity tracker.
 */
public final class a_2 implements m5.f {
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object f(Object innerTextField, Object composerArg, Object changed) {
        if (kind == 1) {
            ((q.g1_2) first).dragStart((VelocityTracker) second, (PointerInputChange) innerTextField,
                    (PointerInputChange) composerArg, ((Offset) changed).getPackedValue());
            return z4.l_2.a;
        }
        t_2 composer = (t_2) composerArg;
        if (((String) ((l0.e1_2) second).getValue()).isEmpty()) {
            z.m0_2.a((String) first, null, new g2.n0_2(ThemeConstants.colorSlate, b_2.P(15), null, 0L, 0, 0L, 16777212), 0, false, 0, 0, composer, 0, 1018);
        }
        ((kotlin.jvm.functions.Function2) innerTextField).invoke(composer.composer, 0);
        composer.sync();
        return z4.l_2.a;
    }
}
