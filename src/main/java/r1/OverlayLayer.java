package r1;

import v1.NodeBehavior;

import x0.BaseNode;

/**
 * Adds only a mutable surface handle to the base node.
 */
public final class OverlayLayer extends BaseNode implements NodeBehavior {
    public w1.LayerHandle surface;
}
