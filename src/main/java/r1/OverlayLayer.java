/*
 * A Modifier.Node that also implements NodeBehavior and holds one mutable Android View reference
 * in surface.
 */
package r1;

import v1.NodeBehavior;

import androidx.compose.ui.Modifier;

public final class OverlayLayer extends Modifier.Node implements NodeBehavior {
    public android.view.View surface;
}
