package v1;

import androidx.compose.ui.node.CompositionLocalConsumerModifierNode;

/** Stands for Compose ui's CompositionLocalConsumerModifierNode (androidx.compose.ui.node) under its packed name. */
public interface k_2 extends CompositionLocalConsumerModifierNode {
}
