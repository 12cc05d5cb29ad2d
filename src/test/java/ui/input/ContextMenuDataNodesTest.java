/*
 * Places two ScrollStateHolder nodes and an OwnerNode in a composed view. It checks that traversal
 * finds the nearest ancestor only under the matching key, and that the owner node reads the view's
 * composition locals.
 */
package ui.input;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.compose.ui.node.CompositionLocalConsumerModifierNodeKt;
import androidx.compose.ui.node.TraversableNodeKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.ComposeView;
import host.ComposeHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuDataNodesTest extends ComposeHost {
    @Test
    public void dataNodesFindTheirNearestAncestorByKey() {
        ScrollStateHolder outer = new ScrollStateHolder();
        ScrollStateHolder inner = new ScrollStateHolder();
        OwnerNode owner = new OwnerNode();
        // outer and owner share the first box and inner sits in the second, which the assertions
        // show lies below the first.
        ComposeView view = ComposeHost.boxes(ComposeHost.element(() -> outer).then(ComposeHost.element(() -> owner)),
                ComposeHost.element(() -> inner));
        assertSame(outer, TraversableNodeKt.findNearestAncestor(inner, TraverseKey.KEY));
        // The outermost holder has no ancestor with the key.
        assertNull(TraversableNodeKt.findNearestAncestor(outer, TraverseKey.KEY));
        // A key that no node uses finds nothing, even from the innermost node.
        assertNull(TraversableNodeKt.findNearestAncestor(inner, "another key"));
        // LocalContext read through the attached owner node is the ComposeView's own context.
        assertSame(view.getContext(), CompositionLocalConsumerModifierNodeKt.currentValueOf(owner, AndroidCompositionLocals_androidKt.getLocalContext()));
    }
}
