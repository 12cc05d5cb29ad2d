package k0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stands for an R8-merged lambda class of Compose foundation; kind 27, the only one used here, is the
 * placement block of the empty box, which places nothing.
 */
public final class i0_2 implements Function1<Object, Unit> {
    public final int kind;

    public i0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object placementScope) {
        return Unit.INSTANCE;
    }
}
