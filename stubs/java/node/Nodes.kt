// Compose UI's node traversal and DelegatableNode under the names ui/util/ComposeUtilsKt.kt uses.
package node

import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.traverseAncestors

typealias UiNode = DelegatableNode

object NodeTraversal {
    /** Visits the ancestors of node that have the traverse key, nearest first, while the visitor returns true. */
    fun traverse(node: DelegatableNode, key: Any?, visitor: (Any?) -> Any?) =
        node.traverseAncestors(key) { visitor(it as TraversableNode) as Boolean }
}
