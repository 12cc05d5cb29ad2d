/*
 * Pointer-input node that opens a text context menu: it records its own layout coordinates in an
 * observable anchor and hands pointer events to a kind-0 PointerHandler that tries to show the
 * menu. Menus opened through ContextMenuAnchor need v to have stored coordinates first, or
 * positioning fails.
 */
package ui.input;

import k0.t0_2;

import l0.m1_2;
import l0.z0_2;

import app.wallet.e0_2;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl;

import androidx.compose.ui.layout.LayoutCoordinates;
import v1.k_2;
import v1.m_2;
import v1.p_2;

public final class ContextMenuNode extends m_2 implements k_2, p_2 {

    /**
     * Mutable handler set at construction and replaceable later.
     */
    public t0_2 config;
    /**
     * Observable holder of this node's latest layout coordinates, read by ContextMenuAnchor.
     */
    public final m1_2 anchor;

    public ContextMenuNode(t0_2 handler) {
        this.config = handler;
        final z0_2 referentialEqualityPolicy = z0_2.J;
        // Starts null; with referential equality, setting the same coordinates object again counts
        // as no change.
        this.anchor = new m1_2(null, referentialEqualityPolicy);
        // Register a pointer input handler to show the context menu.
        PointerHandler pointerHandler = new PointerHandler(0, this);
        androidx.compose.ui.input.pointer.PointerEvent pointerKey = e0_2.a;
        // The only pointer input attached here runs the kind-0 handler for this node.
        this.B0(new SuspendingPointerInputModifierNodeImpl(null, null, null, pointerHandler));
    }

    @Override
    public final void v(LayoutCoordinates anchor) {
        // Stores the coordinates each time they are reported, so later anchors resolve against the
        // newest placement.
        this.anchor.setValue(anchor);
    }

}
