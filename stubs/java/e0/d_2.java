package e0;

import android.app.Dialog;

/** The picker's close-button action, an R8-merged Function0 (kind 19): dismisses the dialog. */
public final class d_2 implements m5.a_2 {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object a() {
        ((Dialog) target).dismiss();
        return z4.l_2.a;
    }
}
