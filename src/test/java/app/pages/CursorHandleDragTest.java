/*
 * Drives a real TextFieldSelectionState through a pointer-input handler under Robolectric. Touches
 * are dispatched to a full-size Box, the main looper is idled after each one, and the state is
 * read for touch mode, the dragged handle and the handle position. A tap must only switch on touch
 * mode; a drag must report the cursor handle and follow later moves pixel for pixel.
 */
package app.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.contextmenu.modifier.ToolbarRequesterImpl;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.foundation.text.input.internal.TextLayoutState;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.text.TextRangeKt;
import androidx.compose.ui.unit.DensityKt;
import host.ComposeHost;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineScopeKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CursorHandleDragTest extends ComposeHost {
    static void touch(ComposeView view, int action, long downTime, float x) {
        // All touches share y 40 and differ only in x and action; the shared downTime ties the
        // events of one gesture together.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 40f, 0);
        view.dispatchTouchEvent(event);
        // Recycled once dispatched, since obtain takes the event from a shared pool.
        event.recycle();
        // 100 ms of main looper time lets the pointer-input coroutines handle the event before the
        // test reads the state.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** A real text field state; its Kotlin constructor (a value-class parameter) is out of Java's reach. */
    static TextFieldState text(String initial) throws ReflectiveOperationException {
        // The long is the initial selection as a packed TextRange, here a cursor at the end, 5 for
        // "hello".
        return TextFieldState.class.getConstructor(String.class, long.class, DefaultConstructorMarker.class)
                .newInstance(initial, TextRangeKt.TextRange(initial.length()), null);
    }

    static float handleX(TextFieldSelectionState state) throws ReflectiveOperationException {
        // The getter's mangled name marks a value-class return, an Offset packed into a long.
        long packed = (long) TextFieldSelectionState.class.getMethod("getHandleDragPosition-F1C5BW0").invoke(state);
        // x sits in the high 32 bits as float bits, the same layout CursorHandleTest.packed
        // builds.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    /** The cursor handle's gestures: a touch sets touch mode, a tap drags nothing, a drag moves the handle by its moves and ends on the up. */
    @Test
    public void handleGesturesWatchTouchModeAndDragTheCursorHandle() throws Exception {
        TextFieldSelectionState state = new TextFieldSelectionState(
                new TransformedTextFieldState(text("hello"), null, null, null),
                new TextLayoutState(), DensityKt.Density(1f, 1f), true, false, true, false, new ToolbarRequesterImpl(),
                CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE), null, null);
        // Starts outside touch mode, so the first down must switch it on.
        state.setInTouchMode(false);
        PointerInputEventHandler handler = (scope, continuation) -> x5.u_2.e(new PrefetchCoroutine(scope, state, null, 0), continuation);
        // The handler fills the whole view, so every touch from x 30 to 150 reaches it.
        ComposeView view = compose(composer -> BoxKt.Box(
                SuspendingPointerInputFilterKt.pointerInput(SizeKt.fillMaxSize(Modifier.Companion, 1f), "handle", handler), composer, 0));

        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, 30f);
        assertTrue(state.isInTouchMode());
        touch(view, MotionEvent.ACTION_UP, down, 30f);
        // A down and an up at the same point make no drag, so no handle is being dragged.
        assertNull(state.getDraggingHandle());

        down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, 30f);
        // A 100-pixel move, well past the touch slop, starts the cursor-handle drag.
        touch(view, MotionEvent.ACTION_MOVE, down, 130f);
        assertEquals(Handle.Cursor, state.getDraggingHandle());
        float before = handleX(state);
        touch(view, MotionEvent.ACTION_MOVE, down, 150f);
        // A further 20 pixels moves the handle by 20 at density 1.
        assertEquals(before + 20f, handleX(state), 0.01f);
        touch(view, MotionEvent.ACTION_UP, down, 150f);
        // The up ends the drag.
        assertNull(state.getDraggingHandle());
    }
}
