package v;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/**
 * The picker's semantics blocks, an R8-merged Function1: kind 9 describes the close button,
 * kind 10 the search field.
 * Also (app/wallet/WalletRepository.scheduleComposition) the content of one prefetched lazy item: its
 * index and item provider, a part Compose 1.9 keeps private, held here.
 */
public final class f implements m5.c_2 {
    public final int kind;
    public final int index;
    public final n_2 provider;

    public f(int kind) {
        this.kind = kind;
        this.index = -1;
        this.provider = null;
    }

    public f(int index, n_2 provider) {
        this.kind = 0;
        this.index = index;
        this.provider = provider;
    }

    @Override
    public Object h(Object receiver) {
        SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, kind == 9 ? "关闭" : "搜索");
        return z4.l_2.a;
    }
}
