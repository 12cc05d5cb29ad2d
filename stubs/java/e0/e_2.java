package e0;

import android.app.Dialog;

import app.token.picker.LabeledAction;

/** The picker's action-button click, an R8-merged Function0 (kind 11): dismisses the dialog, then runs the action. */
public final class e_2 implements m5.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public e_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object a() {
        ((Dialog) first).dismiss();
        ((LabeledAction) second).action.run();
        return z4.l_2.a;
    }
}
