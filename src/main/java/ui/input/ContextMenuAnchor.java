/*
 * Anchors a context menu at a click position inside a context menu node, resolving that point in
 * whatever coordinates the caller passes. The node must already have recorded its layout
 * coordinates, because the position is computed relative to them; J derives its rectangle from
 * that point and j0 takes the menu data from the node.
 */
package ui.input;

import androidx.compose.ui.layout.LayoutCoordinates;

public final class ContextMenuAnchor implements g0.e_2 {
    public final ContextMenuNode host;

    /**
     * The click offset in packed form, fixed at construction.
     */
    public final long anchorOffset;

    public ContextMenuAnchor(ContextMenuNode host, long clickOffset) {
        this.host = host;
        this.anchorOffset = clickOffset;
    }

    @Override
    public final androidx.compose.ui.geometry.Rect J(LayoutCoordinates caller) {
        // The rectangle is built by a.a_2.a from the point that O resolves, so both share the same
        // placement rule and failure case.
        return a.a_2.a(O(caller), 0L);
    }

    @Override
    public final long O(LayoutCoordinates caller) {
        final LayoutCoordinates anchorPositioned = (LayoutCoordinates) this.host.anchor.getValue();
        // The node's anchor stays null until its layout callback stores coordinates; asking for a
        // position earlier reports an error and fails instead of returning one.
        if (anchorPositioned == null) {
            s.b_2.d("Tried to open context menu before the anchor was placed.");
            throw new kotlin.KotlinNothingValueException();
        } else {
            // Maps the stored click offset from the anchor's coordinates into the caller's through
            // t1.w_2.O.
            return t1.w_2.O(caller, anchorPositioned, this.anchorOffset);
        }
    }

    @Override
    public final androidx.compose.foundation.text.contextmenu.data.TextContextMenuData j0() {
        return n1.c_2.q(this.host);
    }
}
