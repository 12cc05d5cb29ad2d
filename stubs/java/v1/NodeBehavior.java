package v1;

/**
 * Stands for a Compose ui node interface (androidx.compose.ui.node) of which R8 kept no member:
 * the DelegatableNode that every Modifier.Node is.
 */
public interface NodeBehavior extends androidx.compose.ui.node.DelegatableNode {
}
