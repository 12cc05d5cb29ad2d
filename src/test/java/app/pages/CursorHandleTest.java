/*
 * Renders cursor-handle popups in a real Compose view with native graphics and finds them through
 * the semantics tree. It checks their reported handle info, their sizes and their drawn pixels. A
 * second test feeds touches through a pointer-input handler and records which TextDragObserver
 * methods a tap reaches.
 */
package app.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.SelectionHandlesKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import host.ComposeHost;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import l0.t_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CursorHandleTest extends ComposeHost {
    /**
     * Passed as the first popup's size, which then lays out at the handle's own 21 × 25.
     */
    static final long UNSPECIFIED = 0x7FC000007FC00000L;

    /**
     * Depth-first search of the view tree for the Compose root; null when no view qualifies.
     */
    static ViewRootForTest composeRoot(View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewRootForTest found = composeRoot(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Pre-order, so handles come out in composition order and found.get(0) is the first popup.
     */
    static void handles(SemanticsNode node, List<SemanticsNode> out) {
        if (node.getConfig().contains(SelectionHandlesKt.getSelectionHandleInfoKey())) out.add(node);
        for (SemanticsNode child : node.getChildren()) handles(child, out);
    }

    /**
     * x goes to the high 32 bits and y to the low; the mask keeps y from sign-extending over x
     * when its sign bit is set. packed(7f, 9f) is the offset later reported as Offset(7.0, 9.0).
     */
    static long packed(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    /** The handle popup's content, with the semantics that cursorHandle gives it. */
    @Test
    public void handleIsDrawnAtItsSizeWithTheCursorInfoOrInAMinimumTouchBox() {
        // A fixed position for the handle info to report.
        k0.m_2 provider = () -> packed(7f, 9f);
        ComposeView view = compose(composer -> BoxKt.Box(Modifier.Companion, Alignment.Companion.getTopStart(), false, (scope, c, ch) -> {
            // The two popups differ only in size: the first gets none and the second gets 48 × 48.
            new CursorHandlePopupContent(UNSPECIFIED, d2.k_2.a(x0.m_2.a, new w.m0_2(1, provider))).g(t_2.of(c), 0);
            new CursorHandlePopupContent(packed(48f, 48f), d2.k_2.a(x0.m_2.a, new w.m0_2(1, provider))).g(t_2.of(c), 0);
            return Unit.INSTANCE;
        }, composer, 0, 0));
        List<SemanticsNode> found = new ArrayList<>();
        handles(composeRoot(view).getSemanticsOwner().getUnmergedRootSemanticsNode(), found);
        // Each popup contributes exactly one node with handle info.
        assertEquals(2, found.size());
        String info = String.valueOf(found.get(0).getConfig().get(SelectionHandlesKt.getSelectionHandleInfoKey()));
        // The provider's position reaches the first handle's info unchanged.
        assertTrue(info, info.contains("Cursor") && info.contains("Offset(7.0, 9.0)") && info.contains("Middle"));
        assertEquals(21f, found.get(0).getBoundsInRoot().getWidth(), 0f);
        assertEquals(25f, found.get(0).getBoundsInRoot().getHeight(), 0f);
        // The 48 × 48 size widens the second box to 48.
        assertEquals(48f, found.get(1).getBoundsInRoot().getWidth(), 0f);
        // Native graphics mode makes draw produce real pixels to sample.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // The handle image in the default handle colour fills the first box (21 x 25) from its tip at the top middle.
        assertEquals(List.of(0xFF4286F4, 0xFF4286F4, 0xFF4286F4), List.of(drawn.getPixel(10, 1), drawn.getPixel(1, 14), drawn.getPixel(10, 23)));
        // (2, 2), beside the tip, and (10, 27), below the 25-pixel box, stay transparent.
        assertEquals(List.of(0, 0), List.of(drawn.getPixel(2, 2), drawn.getPixel(10, 27)));
    }

    @Test
    public void handleGesturesReportPressAndReleaseToTheDragObserver() {
        List<String> calls = new ArrayList<>();
        // A proxy that records each called method's name and returns null.
        TextDragObserver observer = (TextDragObserver) Proxy.newProxyInstance(TextDragObserver.class.getClassLoader(),
                new Class<?>[] {TextDragObserver.class}, (proxy, method, args) -> { calls.add(method.getName()); return null; });
        TextFieldSelectionManager manager = new TextFieldSelectionManager();
        // Each pointer-input session runs a ShadowCoroutine with the observer and a fresh
        // selection manager.
        PointerInputEventHandler handler = (scope, continuation) -> x5.u_2.e(new ShadowCoroutine(scope, observer, manager, null), continuation);
        ComposeView view = ComposeHost.compose(composer -> BoxKt.Box(
                SuspendingPointerInputFilterKt.pointerInput(SizeKt.fillMaxSize(Modifier.Companion, 1f), "handle", handler), composer, 0));

        long down = SystemClock.uptimeMillis();
        PressGestureTest.touch(view, MotionEvent.ACTION_DOWN, down);
        PressGestureTest.touch(view, MotionEvent.ACTION_UP, down);
        // A tap reaches only onDown and onUp, in that order; onDown's name carries a mangled
        // suffix from its Offset parameter.
        assertEquals(List.of("onDown-k-4lQ0M", "onUp"), calls);
    }
}
