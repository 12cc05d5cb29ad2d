package app.pages;

import app.pages.a0_2;
import app.pages.v0_2;

public final class ShadowCoroutine extends f5.i_2 implements m5.e_2 {

    public Object label;

    public final p1.x_2 scope;

    public final v0_2 pointerScope;

    public final k0.c1_2 Scope;

    public ShadowCoroutine(p1.x_2 scope, v0_2 pointerScope, k0.c1_2 selectionScope, d5.c_2 completion) {
        super(2, completion);
        this.scope = scope;
        this.pointerScope = pointerScope;
        this.Scope = selectionScope;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((ShadowCoroutine) l((d5.c_2) obj2, (x5.s_2) obj)).p(z4.l_2.a);
    }

    /**
     * Each call builds a fresh instance and keeps the x5.s_2 in label, which p reads back.
     */
    @Override
    public final d5.c_2 l(d5.c_2 completion, Object obj) {
        ShadowCoroutine coroutine = new ShadowCoroutine(scope, pointerScope, Scope, completion);
        coroutine.label = obj;
        return coroutine;
    }

    @Override
    public final Object p(Object obj) {
        p2.b_2.M0(obj);
        x5.s_2 coroutineScope = (x5.s_2) label;
        // Both jobs go to x5.u_2.q on the same scope, one with pointerScope and one with Scope.
        x5.u_2.q(coroutineScope, null, new a0_2(scope, pointerScope, null, 0), 1);
        x5.u_2.q(coroutineScope, null, new b6.z_2(scope, Scope, null, 17), 1);
        return z4.l_2.a;
    }
}
