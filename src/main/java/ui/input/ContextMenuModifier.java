package ui.input;

import k0.s0_2;
import k0.t0_2;
import k0.u0_2;

import l0.h0_2;

import t1.w_2;

import v1.k_2;
import v1.m_2;

import x5.d1_2;

public final class ContextMenuModifier extends m_2 implements k_2, g0.e_2 {
    public final h0_2 anchorState;

    public a1.b_2 modifierNode;
    public t0_2 inputState;
    public u0_2 scrollLayout;
    public s0_2 placementCalc;
    public d1_2 layoutInfo;

    public d1.c_2 cachedBounds;

    public ContextMenuModifier(a1.b_2 modifierNode, t0_2 elementEventHandler, u0_2 caseFoldable, s0_2 baselineResolver) {
        this.modifierNode = modifierNode;
        this.inputState = elementEventHandler;
        this.scrollLayout = caseFoldable;
        this.placementCalc = baselineResolver;

        this.anchorState = l0.b_2.j(new e0.d_2(3, this));

        // This value is returned until bounds are first computed with U set.
        this.cachedBounds = d1.c_2.e;
    }

    @Override
    public final d1.c_2 J(w_2 caller) {
        // While U is false, the last cached bounds are returned, or d1.c_2.e if nothing has been
        // computed yet.
        if (!this.U)
            return cachedBounds;

        // Every call while U is true recomputes the bounds and overwrites the cache.
        return this.cachedBounds = (d1.c_2) placementCalc.h(caller);
    }

    @Override
    public final long O(w_2 caller) {
        // The position comes from J, so it follows the same U rule.
        return J(caller).c();
    }

    @Override
    public final c0.c_2 j0() {
        return (c0.c_2) anchorState.getValue();
    }

    @Override
    public final void t0() {
        // modifierNode.I refers to this modifier only from t0 until u0 clears it.
        modifierNode.I = this;
    }

    @Override
    public final void u0() {
        modifierNode.I = null;
    }

}
