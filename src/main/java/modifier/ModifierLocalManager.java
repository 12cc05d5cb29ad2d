package modifier;

import checks.Checks;

import focus.FocusTarget;

import java.util.HashSet;

import node.DelegatingNode;
import node.ModifierLocalNode;
import node.NodeUtils;
import node.NodeWrapper;

import platform.CacheManager;

import registry.CacheRegistry;

import tasks.InvalidateTask;

import tree.Node;

import vector.MutableVector;

/**
 * Per-owner queues of locals, layout nodes and observers, with a flag that lets only one
 * invalidation be queued.
 */
public final class ModifierLocalManager {
    public final CacheManager owner;
    public final MutableVector locals;
    public final MutableVector layoutNodes;
    public final MutableVector observers;
    public final MutableVector dirtyLocals;
    public boolean scheduled;

    public ModifierLocalManager(CacheManager owner2) {
        this.owner = owner2;
        this.observers = new MutableVector(new ModifierLocalNode[16]);
        this.locals = new MutableVector(new LocalKey[16]);
        this.layoutNodes = new MutableVector(new NodeWrapper[16]);
        this.dirtyLocals = new MutableVector(new LocalKey[16]);
    }

    // Walks the subtree below root; kind bit 32 marks modifier-local nodes.
    public static void collectMatching(Node root, LocalKey local, HashSet matchingNodes) {
        if (!root.node.attached) {
            Checks.fail("visitSubtreeIf called on an unattached node");
        }
        // Depth-first walk: the last node pushed is the next one visited.
        MutableVector stack = new MutableVector(new Node[16]);
        Node start = root.node;
        Node child = start.child;
        // When the start node has no child, the walk begins from what addChildren pushes for it.
        if (child == null) {
            NodeUtils.addChildren(stack, start);
        } else {
            stack.add(child);
        }
        nodes:
        while (true) {
            int size = stack.size;
            if (size == 0) {
                return;
            }
            size--;
            Node node = (Node) stack.removeAt(size);
            // A chain is scanned only when its aggregate kind set has bit 32; otherwise the walk
            // just descends to its children.
            if ((node.aggregateChildKindSet & 32) != 0) {
                for (Node current = node; current != null; current = current.child) {
                    if ((current.kindSet & 32) != 0) {
                        Node candidate = current;
                        MutableVector delegates = null;
                        while (candidate != null) {
                            if (candidate instanceof ModifierLocalConsumer) {
                                ModifierLocalConsumer consumer = (ModifierLocalConsumer) candidate;
                                if (consumer instanceof ModifierLocalNode) {
                                    ModifierLocalNode localNode = (ModifierLocalNode) consumer;
                                    // Records only focus-target nodes whose keys include this
                                    // local.
                                    if (localNode.target instanceof FocusTarget && localNode.keys.contains(local)) {
                                        matchingNodes.add(consumer);
                                    }
                                }
                                // A consumer whose own provider accepts the key shadows it below,
                                // so its children are never pushed.
                                if (consumer.defaultProvider().accepts(local)) {
                                    continue nodes;
                                }
                            } else if ((candidate.kindSet & 32) != 0 && candidate instanceof DelegatingNode) {
                                Node delegate = ((DelegatingNode) candidate).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 32) != 0) {
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (delegates == null) {
                                                delegates = new MutableVector(new Node[16]);
                                            }
                                            if (candidate != null) {
                                                delegates.add(candidate);
                                                candidate = null;
                                            }
                                            delegates.add(delegate);
                                        }
                                    }
                                }
                                // Exactly one match: keep looping on that delegate without
                                // popping.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Takes the next saved delegate, if any, for the candidate loop.
                            candidate = NodeUtils.popLast(delegates);
                        }
                    }
                }
            }
            NodeUtils.addChildren(stack, node);
        }
    }

    public final void scheduleInvalidate() {
        // Only the first call builds a task; while scheduled stays true, later calls add nothing.
        if (!this.scheduled) {
            this.scheduled = true;
            InvalidateTask task = new InvalidateTask(9, this);
            CacheRegistry registry = this.owner.registry;
            // Adds the task only if the registry does not already hold an equal one.
            if (registry.indexOf(task) < 0) {
                registry.add(task);
            }
        }
    }
}
