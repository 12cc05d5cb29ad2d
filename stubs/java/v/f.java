package v;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/**
 * The picker's semantics blocks, an R8-merged Function1: kind 9 describes the close button,
 * kind 10 the search field.
 */
public final class f implements m5.c_2 {
    public final int kind;

    public f(int kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object receiver) {
        SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, kind == 9 ? "关闭" : "搜索");
        return z4.l_2.a;
    }
}
