/*
 * Composes a ContextMenuModifier above a ScrollStateHolder and checks what it reports as a menu
 * data provider. It must report the bounds from its callback, their centre, and the menu items the
 * node below contributes.
 */
package ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.DelegatableNodeKt;
import host.ComposeHost;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuToolbarHandlerTest extends ComposeHost {
    @Test
    public void handlerGivesBoundsCenterAndTheDataOfTheNodesBelow() {
        a1.b_2 requester = new a1.b_2();
        // The last argument supplies the bounds, so contentBounds must return exactly this 10 by
        // 20 rectangle.
        ContextMenuModifier handler = new ContextMenuModifier(requester, null, null, coords -> new Rect(0f, 0f, 10f, 20f));
        ScrollStateHolder components = new ScrollStateHolder();
        // The holder's callback adds one copy item to the builder scope, which is the only
        // component the data is expected to hold.
        components.scrollState = scope -> {
            TextContextMenuBuilderScope_androidKt.item((TextContextMenuBuilderScope) scope, "copy", "Copy", 0, session -> Unit.INSTANCE);
            return Unit.INSTANCE;
        };
        boxes(element(() -> handler), element(() -> components));

        // Once attached, the requester must hold the handler itself.
        assertSame(handler, requester.I);
        TextContextMenuDataProvider provider = handler;
        LayoutCoordinates coords = DelegatableNodeKt.requireLayoutCoordinates(handler);
        assertEquals(new Rect(0f, 0f, 10f, 20f), provider.contentBounds(coords));
        // The expected value packs the centre of (0, 0, 10, 20): x = 5 in the high 32 bits and y =
        // 10 in the low, as float bits.
        assertEquals(((long) Float.floatToRawIntBits(5f) << 32) | Float.floatToRawIntBits(10f), handler.O(coords));
        // The single component can only come from the holder placed below the handler.
        assertEquals(1, provider.data().getComponents().size());
    }
}
