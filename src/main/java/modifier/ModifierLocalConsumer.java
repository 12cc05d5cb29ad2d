/*
 * Resolves a LocalKey by searching modifier nodes above the caller. It first checks nodes before
 * it in its own layout node's chain, then each ancestor layout node's chain from tail to head. The
 * first ModifierLocalConsumer whose defaultProvider accepts the key supplies the value; if none
 * does, the key's token default is returned. defaultProvider returns EmptyLocalProvider unless
 * overridden, so a consumer acts as a provider only by overriding it.
 */
package modifier;

import checks.Checks;

import localmap.ModifierLocalMap;

import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.NodeChain;
import node.NodeUtils;
import androidx.compose.ui.node.LayoutNode;

import androidx.compose.ui.Modifier.Node;

import androidx.compose.runtime.collection.MutableVector;

public interface ModifierLocalConsumer extends ModifierLocalReader, DelegatableNode {

    // Searches the ancestors for a provider of key; kind bit 32 marks modifier-local nodes.
    @Override
    default Object getValue(LocalKey key) {
        Node self = (Node) this;
        if (!self.getNode().isAttached()) {
            Checks.reportError("ModifierLocal accessed from an unattached node");
        }
        if (!self.getNode().isAttached()) {
            Checks.fail("visitAncestors called on an unattached node");
        }
        // The search starts at the parent, so a node never reads a value it provides itself.
        Node current = self.getNode().getParent$ui_release();
        LayoutNode layoutNode = NodeUtils.requireLayoutNode(this);
        while (layoutNode != null) {
            // If the head's aggregate kind set lacks bit 32, this chain is not walked.
            if ((layoutNode.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release() & 32) != 0) {
                for (; current != null; current = current.getParent$ui_release()) {
                    if ((current.getKindSet$ui_release() & 32) != 0) {
                        Node candidate = current;
                        MutableVector stack = null;
                        while (candidate != null) {
                            if (candidate instanceof ModifierLocalConsumer) {
                                ModifierLocalConsumer consumer = (ModifierLocalConsumer) candidate;
                                // A consumer whose provider rejects the key ends this descent, and
                                // the next candidate comes from the stack.
                                if (consumer.defaultProvider().accepts(key)) {
                                    return consumer.defaultProvider().provide(key);
                                }
                            } else if ((candidate.getKindSet$ui_release() & 32) != 0 && candidate instanceof DelegatingNode) {
                                Node delegate = ((DelegatingNode) candidate).getDelegate$ui_release();
                                int count = 0;
                                for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                    if ((delegate.getKindSet$ui_release() & 32) != 0) {
                                        // A single matching delegate is followed directly. From
                                        // the second match on, the current candidate and every
                                        // further match are pushed. Because popLast takes from the
                                        // end, later delegates are visited first.
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new Node[16], 0);
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate);
                                                candidate = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = NodeUtils.popLast(stack);
                        }
                    }
                }
            }
            // Once a chain is done, the walk moves to the parent layout node and restarts at its
            // tail. Past the root, current becomes null and the loop ends.
            layoutNode = layoutNode.getParent$ui_release();
            if (layoutNode != null) {
                NodeChain chain = layoutNode.getNodes$ui_release();
                if (chain != null) {
                    current = chain.getTail$ui_release();
                    continue;
                }
            }
            current = null;
        }
        // Reached when no provider up to the root accepts the key.
        return key.token.getDefaultValue();
    }

    default ModifierLocalMap defaultProvider() {
        return EmptyLocalProvider.INSTANCE;
    }
}
