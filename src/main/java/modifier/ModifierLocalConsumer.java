package modifier;

import checks.Checks;

import localmap.AddressParser;

import node.DelegatingNode;
import node.ModifierLocalMarker;
import node.NodeChain;
import node.NodeUtils;
import node.NodeWrapper;

import tree.Node;

import vector.MutableVector;

/**
 * Node-side reader: getValue resolves a key from the nearest providing ancestor, and
 * defaultProvider is what this node itself provides.
 */
public interface ModifierLocalConsumer extends ModifierLocalReader, ModifierLocalMarker {

    // Searches the ancestors for a provider of key; kind bit 32 marks modifier-local nodes.
    @Override
    default Object getValue(LocalKey key) {
        // Every implementor must be a Node, or this cast throws.
        Node self = (Node) this;
        // An unattached node is reported first, then fails the ancestor-walk check.
        if (!self.node.attached) {
            Checks.reportError("ModifierLocal accessed from an unattached node");
        }
        if (!self.node.attached) {
            Checks.fail("visitAncestors called on an unattached node");
        }
        // Starts at the parent, so a node never reads a value it provides itself.
        Node current = self.node.parent;
        NodeWrapper layoutNode = NodeUtils.requireLayoutNode(this);
        while (layoutNode != null) {
            // Skips layout nodes whose chain aggregate lacks bit 32.
            if ((layoutNode.chain.head.aggregateChildKindSet & 32) != 0) {
                for (; current != null; current = current.parent) {
                    if ((current.kindSet & 32) != 0) {
                        Node candidate = current;
                        MutableVector stack = null;
                        while (candidate != null) {
                            if (candidate instanceof ModifierLocalConsumer) {
                                ModifierLocalConsumer consumer = (ModifierLocalConsumer) candidate;
                                // The nearest accepting provider wins; farther ancestors are never
                                // consulted.
                                if (consumer.defaultProvider().accepts(key)) {
                                    return consumer.defaultProvider().provide(key);
                                }
                            } else if ((candidate.kindSet & 32) != 0 && candidate instanceof DelegatingNode) {
                                Node delegate = ((DelegatingNode) candidate).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 32) != 0) {
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new Node[16]);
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
            // Climbs to the parent layout node and resumes from the tail of its chain.
            layoutNode = layoutNode.getParent();
            if (layoutNode != null) {
                NodeChain chain = layoutNode.chain;
                if (chain != null) {
                    current = chain.tail;
                    continue;
                }
            }
            // A parent without a chain leaves nothing to scan at that level.
            current = null;
        }
        // If no ancestor provides the key, the token's default is returned.
        return key.token.getDefaultValue();
    }

    default AddressParser defaultProvider() {
        return EmptyLocalProvider.INSTANCE;
    }
}
