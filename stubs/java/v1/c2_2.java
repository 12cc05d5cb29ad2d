package v1;

import androidx.compose.ui.node.TraversableNode;

/** Stands for Compose ui's TraversableNode (androidx.compose.ui.node) under its packed name; m is traverseKey. */
public interface c2_2 extends TraversableNode {
    Object m();

    @Override
    default Object getTraverseKey() {
        return m();
    }
}
