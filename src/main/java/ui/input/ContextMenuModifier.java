/*
 * Supplies context menu placement and data for a text input: it reports menu bounds computed by a
 * placement callback and exposes menu data through a state built once in the constructor. t0
 * registers this node as modifierNode.I and u0 clears it again, so other code reaches it through
 * that field only between those calls. O is derived from J, so both share the cached bounds.
 */
package ui.input;

import k0.s0_2;
import k0.t0_2;
import k0.u0_2;

import androidx.compose.runtime.State;

import androidx.compose.ui.layout.LayoutCoordinates;

import v1.k_2;
import v1.m_2;

import x5.d1_2;

public final class ContextMenuModifier extends m_2 implements k_2, g0.e_2 {
    public final State anchorState;

    public a1.b_2 modifierNode;
    public t0_2 inputState;
    public u0_2 scrollLayout;
    public s0_2 placementCalc;
    public d1_2 layoutInfo;

    /**
     * Last computed bounds; starts at d1.c_2.e and is returned unchanged while U is false.
     */
    public androidx.compose.ui.geometry.Rect cachedBounds;

    public ContextMenuModifier(a1.b_2 modifierNode, t0_2 elementEventHandler, u0_2 caseFoldable, s0_2 baselineResolver) {
        this.modifierNode = modifierNode;
        this.inputState = elementEventHandler;
        this.scrollLayout = caseFoldable;
        this.placementCalc = baselineResolver;

        // Built once from a callback on this node; j0 reads its current value instead of
        // recomputing the data.
        this.anchorState = l0.b_2.j(new e0.d_2(3, this));

        this.cachedBounds = d1.c_2.e;
    }

    @Override
    public final androidx.compose.ui.geometry.Rect J(LayoutCoordinates caller) {
        // While U is false placementCalc is not called, so the previous bounds, possibly the
        // initial d1.c_2.e, are returned.
        if (!this.U)
            return cachedBounds;

        // Stores the fresh bounds before returning them, so later calls while U is false see this
        // value.
        return this.cachedBounds = (androidx.compose.ui.geometry.Rect) placementCalc.h(caller);
    }

    @Override
    public final long O(LayoutCoordinates caller) {
        // Calls J, so asking for the point also refreshes the cached bounds when U is true.
        return d1.c_2.c(J(caller));
    }

    @Override
    public final androidx.compose.foundation.text.contextmenu.data.TextContextMenuData j0() {
        return (androidx.compose.foundation.text.contextmenu.data.TextContextMenuData) anchorState.getValue();
    }

    @Override
    public final void t0() {
        modifierNode.I = this;
    }

    @Override
    public final void u0() {
        modifierNode.I = null;
    }

}
