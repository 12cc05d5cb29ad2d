/*
 * When invoked with kind 9, drains ModifierLocalManager's two pairs of parallel queues: layout
 * nodes with dirty keys, and observer nodes with keys. It collects every matching consumer once
 * and only then updates them; any other kind returns at once.
 */
package tasks;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.LayoutNode;

import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import modifier.LocalKey;
import modifier.ModifierLocalManager;

import node.ModifierLocalNode;

/**
 * Merged lambda. Kind 9 is ModifierLocalManager's update once changes are applied: the consumers that read
 * a queued key below a queued node are found and updated, and the queues are emptied.
 */
public final class InvalidateTask implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public InvalidateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        if (kind == 9) {
            ModifierLocalManager manager = (ModifierLocalManager) target;
            // Cleared first, so a change made during this pass can schedule another.
            manager.scheduled = false;
            // A set, so a consumer matched through several keys is updated only once.
            HashSet consumers = new HashSet();
            for (int i = 0; i < manager.layoutNodes.getSize(); i++) {
                Modifier.Node head = ((LayoutNode) manager.layoutNodes.getContent()[i]).getNodes$ui_release().getHead$ui_release();
                // Entry i of layoutNodes pairs with entry i of dirtyLocals; the search starts at
                // the node chain's head and is skipped for detached nodes.
                if (head.isAttached()) {
                    ModifierLocalManager.collectMatching(head, (LocalKey) manager.dirtyLocals.getContent()[i], consumers);
                }
            }
            // Both queues are emptied together so the pairs stay aligned.
            manager.layoutNodes.clear();
            manager.dirtyLocals.clear();
            for (int i = 0; i < manager.observers.getSize(); i++) {
                Modifier.Node node = (Modifier.Node) manager.observers.getContent()[i];
                // Observers pair with locals by index, and only attached ones are searched.
                if (node.isAttached()) {
                    ModifierLocalManager.collectMatching(node, (LocalKey) manager.locals.getContent()[i], consumers);
                }
            }
            manager.observers.clear();
            manager.locals.clear();
            // Updates run after all queues are cleared, so any change they queue waits for the
            // next pass instead of being dropped.
            for (Object consumer : consumers) {
                ((ModifierLocalNode) consumer).updateConsumer();
            }
        }
        return Unit.INSTANCE;
    }
}
