/*
 * Renders ComposeUtilsKt's composables inside a ComposeView built by host.ComposeHost, then checks
 * what they leave behind: the values two text context menu composition locals carry, the bitmap
 * the selection handle caches in CommonUtils, and the menu components gathered from modifier
 * nodes. Each test builds content lambdas that take a Composer and a changed mask and passes them
 * down as the composables' content parameters. Results come back through captured arrays, or
 * through shared state, once composition or drawing has run. The shared handle bitmap is cleared
 * first, so a bitmap left over from another test cannot satisfy the check.
 */
package ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope_androidKt;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuComponent;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierNodeElement;
import androidx.compose.ui.platform.ComposeView;
import handles.ComposeViewHolder;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import overlay.OverlayState;

/** ComposeUtilsKt's composables in a real composition: the text context menu providers and filters, and the selection handle's box. */
@RunWith(RobolectricTestRunner.class)
public class ComposeRenderTest {
    /**
     * Adapts a two-argument composable lambda to the one-argument form ComposeHost.compose takes,
     * always passing 0 as the changed-bits argument.
     */
    private static ComposeView compose(Function2<Composer, Integer, Unit> content) {
        return host.ComposeHost.compose(c -> content.invoke(c, 0));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void textContextMenuProvidersReachTheContent() {
        // Slot 0 receives what the toolbar provider local resolves to inside renderWrapper's
        // content, and slot 1 what the dropdown provider local resolves to inside renderSection's
        // content; the test reads both after composition ends.
        Object[] seen = new Object[2];
        Function2<Composer, Integer, Unit> inner = (c, changed) -> {
            seen[1] = c.consume(TextContextMenuProviderKt.getLocalTextContextMenuDropdownProvider());
            return Unit.INSTANCE;
        };
        Function2<Composer, Integer, Unit> middle = (c, changed) -> {
            seen[0] = c.consume(TextContextMenuProviderKt.getLocalTextContextMenuToolbarProvider());
            // The dropdown provider local is passed raw as renderSection's
            // ProvidableCompositionLocal argument, which is why the method suppresses the
            // unchecked and rawtypes warnings.
            ComposeUtilsKt.renderSection(Modifier.Companion,
                    (ProvidableCompositionLocal) TextContextMenuProviderKt.getLocalTextContextMenuDropdownProvider(), inner, c, 0);
            return Unit.INSTANCE;
        };
        compose((c, changed) -> {
            ComposeUtilsKt.renderWrapper(Modifier.Companion, middle, c, 0);
            return Unit.INSTANCE;
        });
        // The message prints the actual value when the type check fails, including null if the
        // content lambda never ran.
        assertTrue(String.valueOf(seen[0]), seen[0] instanceof ComposeViewHolder);
        assertTrue(String.valueOf(seen[1]), seen[1] instanceof OverlayState);
    }

    @Test
    public void selectionHandleBoxDrawsTheHandleImage() {
        // Clearing the shared bitmap makes the later non-null check prove that this draw built it.
        CommonUtils.setShadowBitmap(null);
        // visible[0] is never set, so the lambda given to selectionHandleIcon always reports
        // false, yet the test still expects drawing to build the image.
        boolean[] visible = {false};
        Function2<Composer, Integer, Unit> handle = (c, changed) -> {
            ComposeUtilsKt.selectionHandleIcon(Modifier.Companion, () -> visible[0], false, c, 0);
            return Unit.INSTANCE;
        };
        // in a scaffold, which lets its children be smaller than the window
        ComposeView view = compose((c, changed) -> {
            ComposeUtilsKt.renderScaffold(Modifier.Companion, handle, c, 0);
            return Unit.INSTANCE;
        });
        // Drawing into an off-screen 100 by 100 bitmap runs the draw phase, and that is when the
        // handle image is created.
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // drawing builds the handle image for the box, 25 dp square at density 1: radius 12.5, so 26 pixels
        assertNotNull("handle image", CommonUtils.getShadowBitmap());
        assertEquals(26, CommonUtils.getShadowBitmap().getWidth());
    }

    /** A modifier whose node is the given one. */
    private static Modifier nodeModifier(Modifier.Node node) {
        // equals compares identity and hashCode is constant, so every call yields a distinct
        // element, and create hands back the exact node instance the test later passes to
        // buildFilterSet.
        return new ModifierNodeElement<Modifier.Node>() {
            @Override public Modifier.Node create() { return node; }
            // update ignores its argument, so the node stays the instance given here.
            @Override public void update(Modifier.Node n) {}
            @Override public int hashCode() { return 1; }
            @Override public boolean equals(Object o) { return o == this; }
        };
    }

    private static List<String> labels(TextContextMenuData data) {
        List<String> out = new ArrayList<>();
        for (TextContextMenuComponent c : data.getComponents()) {
            // Separators, and anything else that is not an item, print as "|", so a list such as
            // [A, |, B] shows both the order and which separators survived.
            out.add(c instanceof TextContextMenuItem ? ((TextContextMenuItem) c).getLabel() : "|");
        }
        return out;
    }

    @Test
    public void buildFilterSetDropsStraySeparatorsAndFilteredItems() {
        // The builder has a leading separator, two in a row between A and B, and a trailing one,
        // so the result shows which of them are kept.
        Function1<TextContextMenuBuilderScope, Unit> builder = scope -> {
            scope.separator();
            TextContextMenuBuilderScope_androidKt.item(scope, "a", "A", 0, s -> Unit.INSTANCE);
            scope.separator();
            scope.separator();
            TextContextMenuBuilderScope_androidKt.item(scope, "b", "B", 0, s -> Unit.INSTANCE);
            scope.separator();
            return Unit.INSTANCE;
        };
        // Empty nodes act as anchors: buildFilterSet starts from each one and gathers the menu
        // components of the modifiers placed before it in the same chain.
        Modifier.Node plain = new Modifier.Node() {};
        Modifier.Node filtered = new Modifier.Node() {};
        compose((c, changed) -> {
            Modifier menu = TextContextMenuModifierKt.appendTextContextMenuComponents(Modifier.Companion, builder);
            androidx.compose.foundation.layout.BoxKt.Box(menu.then(nodeModifier(plain)), c, 0);
            // The filter keeps everything except the item labelled B.
            Modifier noB = TextContextMenuModifierKt.filterTextContextMenuComponents(menu,
                    comp -> !(comp instanceof TextContextMenuItem && "B".equals(((TextContextMenuItem) comp).getLabel())));
            androidx.compose.foundation.layout.BoxKt.Box(noB.then(nodeModifier(filtered)), c, 0);
            return Unit.INSTANCE;
        });
        // The six builder calls yield three components; once B is filtered out, the separator
        // after A has no item after it and is dropped too, leaving only A.
        assertEquals(List.of("A", "|", "B"), labels(ComposeUtilsKt.buildFilterSet(plain)));
        assertEquals(List.of("A"), labels(ComposeUtilsKt.buildFilterSet(filtered)));
    }
}
