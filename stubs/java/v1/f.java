/*
 * Passes the node and argument straight to Compose's currentValueOf and requireLayoutCoordinates
 * and returns their results.
 */
package v1;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode;
import androidx.compose.ui.node.CompositionLocalConsumerModifierNodeKt;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatableNodeKt;

/** Stands for Compose ui's node helpers under a packed name: i is currentValueOf, u requireLayoutCoordinates. */
public final class f {
    private f() {
    }

    public static Object i(CompositionLocalConsumerModifierNode node, CompositionLocal local) {
        return CompositionLocalConsumerModifierNodeKt.currentValueOf(node, local);
    }

    public static LayoutCoordinates u(DelegatableNode node) {
        return DelegatableNodeKt.requireLayoutCoordinates(node);
    }
}
