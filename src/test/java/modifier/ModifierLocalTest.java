/*
 * Tests modifier locals on nodes placed in a live composition. It covers which provider a consumer
 * reads, the fallback for a key with no provider, and how ModifierLocalManager merges repeated
 * invalidations into one update. It also checks that a provider answers only for its own key.
 */
package modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.compose.ui.node.DelegatableNodeKt;
import focus.FocusState;
import focus.FocusTarget;
import host.ComposeHost;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import node.ModifierLocalNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifierLocalTest extends ComposeHost {
    @Test
    public void consumersReadTheNearestProviderAndAreUpdatedOnce() {
        List<ModifierLocalReader> updates = new ArrayList<>();
        FocusTarget outer = new FocusTarget(null);
        // Only the inner target records readers, so every entry in updates comes through it.
        FocusTarget inner = new FocusTarget(reader -> { updates.add(reader); return Unit.INSTANCE; });
        outer.stateHolder.setValue("outer");
        inner.stateHolder.setValue("inner");
        ModifierLocalNode[] nodes = {new ModifierLocalNode(outer), new ModifierLocalNode(inner), new ModifierLocalNode("plain")};
        // The assertions below show that the first box's node lies above the second box's chain,
        // and that nodes[1] precedes nodes[2] within that chain.
        ComposeHost.boxes(ComposeHost.element(() -> nodes[0]),
                ComposeHost.element(() -> nodes[1]).then(ComposeHost.element(() -> nodes[2])));

        // Each node reads the nearest provider before it. nodes[2] sees inner, nodes[1] passes
        // over itself and sees outer, and nodes[0] has none and reads null.
        assertEquals("inner", nodes[2].getValue(FocusState.ACTIVE));
        assertEquals("outer", nodes[1].getValue(FocusState.ACTIVE));
        assertNull(nodes[0].getValue(FocusState.ACTIVE));
        // When no provider exists for a fresh key, the key's own default supplier gives the value.
        assertEquals("fallback", nodes[2].getValue(new LocalKey(() -> "fallback")));

        ModifierLocalManager manager = new ModifierLocalManager(DelegatableNodeKt.requireOwner(nodes[0]));
        manager.observers.add(nodes[0]);
        manager.locals.add(FocusState.ACTIVE);
        // The invalidation is scheduled twice before the owner finishes applying changes, yet the
        // callback fires once. Afterwards the flag is clear and the observers are drained.
        manager.scheduleInvalidate();
        manager.scheduleInvalidate();
        DelegatableNodeKt.requireOwner(nodes[0]).onEndApplyChanges();
        assertEquals(1, updates.size());
        assertEquals(nodes[1], updates.get(0));
        assertFalse(manager.scheduled);
        assertEquals(0, manager.observers.getSize());
    }

    @Test
    public void providersAnswerOnlyTheirKey() {
        LocalKey key = new LocalKey(() -> 0);
        LocalStateProvider single = new LocalStateProvider(key);
        single.state.setValue(7);
        assertEquals(7, single.provide(key));
        assertFalse(single.accepts(FocusState.ACTIVE));
        assertFalse(EmptyLocalProvider.INSTANCE.accepts(key));
        // The AssertionError is not caught by the IllegalStateException handler, so the test fails
        // whenever provide returns a value for a foreign key.
        try {
            single.provide(FocusState.ACTIVE);
            throw new AssertionError("other key provided");
        } catch (IllegalStateException expected) {
        }
    }
}
