/*
 * Tracks modifier-local bookkeeping for one Owner: vectors of keys, layout nodes, observer nodes
 * and dirty keys, plus a flag that keeps an invalidation task from being registered twice.
 * collectMatching walks a subtree downward to find focus-target nodes that declare a key, stopping
 * below any node whose provider answers that key. scheduleInvalidate hands an InvalidateTask to
 * the owner to run after changes are applied.
 */
package modifier;

import checks.Checks;

import focus.FocusTarget;

import java.util.HashSet;

import androidx.compose.ui.node.DelegatingNode;
import node.ModifierLocalNode;
import node.NodeUtils;
import androidx.compose.ui.node.LayoutNode;

import androidx.compose.ui.node.Owner;

import tasks.InvalidateTask;

import androidx.compose.ui.Modifier.Node;

import androidx.compose.runtime.collection.MutableVector;

public final class ModifierLocalManager {
    public final Owner owner;
    public final MutableVector locals;
    public final MutableVector layoutNodes;
    public final MutableVector observers;
    public final MutableVector dirtyLocals;
    public boolean scheduled;

    public ModifierLocalManager(Owner owner2) {
        this.owner = owner2;
        // All four vectors start empty with room for 16 entries.
        this.observers = new MutableVector(new ModifierLocalNode[16], 0);
        this.locals = new MutableVector(new LocalKey[16], 0);
        this.layoutNodes = new MutableVector(new LayoutNode[16], 0);
        this.dirtyLocals = new MutableVector(new LocalKey[16], 0);
    }

    // Walks the subtree below root; kind bit 32 marks modifier-local nodes.
    public static void collectMatching(Node root, LocalKey local, HashSet matchingNodes) {
        // The subtree walk is defined only for attached nodes.
        if (!root.getNode().isAttached()) {
            Checks.fail("visitSubtreeIf called on an unattached node");
        }
        MutableVector stack = new MutableVector(new Node[16], 0);
        Node start = root.getNode();
        // The walk starts just below root in its own chain. When root has no child in that chain,
        // NodeUtils.addChildren seeds the stack instead.
        Node child = start.getChild$ui_release();
        if (child == null) {
            NodeUtils.addChildren(stack, start);
        } else {
            stack.add(child);
        }
        nodes:
        while (true) {
            // The stack is used last-in first-out, which makes the traversal depth-first.
            int size = stack.getSize();
            if (size == 0) {
                return;
            }
            size--;
            Node node = (Node) stack.removeAt(size);
            if ((node.getAggregateChildKindSet$ui_release() & 32) != 0) {
                for (Node current = node; current != null; current = current.getChild$ui_release()) {
                    if ((current.getKindSet$ui_release() & 32) != 0) {
                        Node candidate = current;
                        MutableVector delegates = null;
                        while (candidate != null) {
                            if (candidate instanceof ModifierLocalConsumer) {
                                ModifierLocalConsumer consumer = (ModifierLocalConsumer) candidate;
                                if (consumer instanceof ModifierLocalNode) {
                                    ModifierLocalNode localNode = (ModifierLocalNode) consumer;
                                    // Only ModifierLocalNode consumers whose target is a
                                    // FocusTarget and whose keys contain local are collected; the
                                    // HashSet drops repeats.
                                    if (localNode.target instanceof FocusTarget && localNode.keys.contains(local)) {
                                        matchingNodes.add(consumer);
                                    }
                                }
                                // If this consumer's provider accepts local, nodes below it find
                                // this provider before any provider above it. The outer loop
                                // therefore continues without adding children, skipping the rest
                                // of this chain and its subtree.
                                if (consumer.defaultProvider().accepts(local)) {
                                    continue nodes;
                                }
                            } else if ((candidate.getKindSet$ui_release() & 32) != 0 && candidate instanceof DelegatingNode) {
                                Node delegate = ((DelegatingNode) candidate).getDelegate$ui_release();
                                int count = 0;
                                for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                    if ((delegate.getKindSet$ui_release() & 32) != 0) {
                                        // As in ModifierLocalConsumer.getValue, a single matching
                                        // delegate is followed directly, while several are pushed
                                        // and the later ones are popped first.
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (delegates == null) {
                                                delegates = new MutableVector(new Node[16], 0);
                                            }
                                            if (candidate != null) {
                                                delegates.add(candidate);
                                                candidate = null;
                                            }
                                            delegates.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = NodeUtils.popLast(delegates);
                        }
                    }
                }
            }
            // Reached for every node not cut off above, whether or not its aggregate set had bit
            // 32.
            NodeUtils.addChildren(stack, node);
        }
    }

    public final void scheduleInvalidate() {
        // Calls after the first do nothing while scheduled stays true, so only one task is
        // registered at a time.
        if (!this.scheduled) {
            this.scheduled = true;
            InvalidateTask task = new InvalidateTask(9, this);
            // Adds the task only if the owner does not already hold an equal one.
            this.owner.registerOnEndApplyChangesListener(task);
        }
    }
}
