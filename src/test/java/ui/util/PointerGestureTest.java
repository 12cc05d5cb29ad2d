/*
 * Drives ComposeUtilsKt's suspending pointer helpers by hand from Java. withGesture puts a
 * full-window Box with pointerInput into a ComposeView, and each gesture lambda calls the helpers
 * with explicit Continuations. COROUTINE_SUSPENDED means "resumed later"; otherwise the return
 * value is the result. send builds a one-pointer MotionEvent, dispatches it and idles the main
 * looper, so the pointer input coroutine has run before the test asserts. Results leave the
 * coroutine through captured arrays and lists, and the long-press tests advance both real time and
 * looper time.
 */
package ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.AwaitPointerEventScope;
import androidx.compose.ui.input.pointer.PointerEventPass;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.platform.ComposeView;
import foundation.DragObserver;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import pointer.PointerEvent;
import pointer.PointerScope;

/** ComposeUtilsKt's pointer gestures run in a real pointer input, fed with touch and mouse events. */
@RunWith(RobolectricTestRunner.class)
public class PointerGestureTest {
    /**
     * The marker a suspending function returns when it will deliver its result later through its
     * continuation.
     */
    private static final Object SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    /** A full-window box whose pointer input runs the gesture once. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ComposeView withGesture(Function2<AwaitPointerEventScope, Continuation<Object>, Object> gesture) {
        // The handler enters awaitPointerEventScope with the gesture as its block; the raw casts
        // bridge the Java lambda types to the suspend signature.
        PointerInputEventHandler handler = (scope, cont) -> scope.awaitPointerEventScope((Function2) gesture, (Continuation) cont);
        // The key is constant, so a key change never restarts the pointer input.
        Modifier input = SuspendingPointerInputFilterKt.pointerInput(Modifier.Companion, "gesture", handler);
        return host.ComposeHost.compose(c -> BoxKt.Box(input, c, 0));
    }

    /** A continuation that keeps the result before handing it on. */
    private static Continuation<Object> keeping(Continuation<Object> outer, Object[] box) {
        return new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return outer.getContext(); }
            @Override public void resumeWith(Object result) {
                // Recording before forwarding catches a result delivered after the gesture lambda
                // has already returned SUSPENDED.
                box[0] = result;
                outer.resumeWith(result);
            }
        };
    }

    private static void send(ComposeView view, int action, float x, float y, boolean mouse) {
        // Down time and event time are both now, and every event uses pointer id 0, so down, move
        // and up form one pointer's stream.
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
        props.id = 0;
        props.toolType = mouse ? MotionEvent.TOOL_TYPE_MOUSE : MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        coords.pressure = 1f;
        // The mouse case sets the primary button and the mouse source, so a down is a button
        // press; touch events carry no button state.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, new MotionEvent.PointerProperties[] {props},
                new MotionEvent.PointerCoords[] {coords}, 0, mouse ? MotionEvent.BUTTON_PRIMARY : 0, 1f, 1f, 0, 0,
                mouse ? InputDevice.SOURCE_MOUSE : InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Idling the looper lets the pointer input coroutine handle the event before send returns.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void awaitIdleReturnsTheEventThatReleasesEveryPointer() {
        Object[] result = new Object[1];
        Function2<AwaitPointerEventScope, Continuation<Object>, Object> idle = (scope, cont) -> {
            Object r = ComposeUtilsKt.awaitIdle(new PointerScope(scope), keeping(cont, result));
            // When awaitIdle can answer at once, its result is stored here; otherwise keeping
            // stores it when the continuation resumes.
            if (r != SUSPENDED) result[0] = r;
            return r;
        };
        ComposeView view = withGesture(idle);
        send(view, MotionEvent.ACTION_DOWN, 10f, 10f, false);
        // While the finger is down, awaitIdle stays suspended.
        assertEquals(null, result[0]);
        send(view, MotionEvent.ACTION_UP, 10f, 10f, false);
        PointerEvent up = (PointerEvent) result[0];
        assertFalse(up.getChanges().get(0).getChange().getPressed());
        assertFalse(ComposeUtilsKt.isPrecisePointer(up));
        // a mouse enters hovering, with no button down: that event is already idle, and precise
        result[0] = null;
        // A fresh view, so this gesture starts with no earlier pointers.
        send(withGesture(idle), MotionEvent.ACTION_DOWN, 10f, 10f, true);
        assertTrue(ComposeUtilsKt.isPrecisePointer((PointerEvent) result[0]));
    }

    /** Runs touchSelectionFirstPress on the first event, as the gesture detector that calls it does. */
    private static ComposeView textDrag(List<String> calls) {
        DragObserver listener = new DragObserver() {
            @Override public void onStart(long startPoint) { calls.add("start"); }
            @Override public void onDrag(long delta) { calls.add("drag"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onCancel() { calls.add("cancel"); }
        };
        return withGesture((scope, cont) -> {
            PointerScope g = new PointerScope(scope);
            // Used if the first event is not ready yet: when the down arrives, it runs
            // touchSelectionFirstPress and forwards a result only if that call did not suspend
            // too.
            Continuation<Object> afterDown = new Continuation<Object>() {
                @Override public CoroutineContext getContext() { return cont.getContext(); }
                @Override public void resumeWith(Object down) {
                    Object r = ComposeUtilsKt.touchSelectionFirstPress(g, listener, (PointerEvent) down, cont);
                    if (r != SUSPENDED) cont.resumeWith(r);
                }
            };
            Object down = g.awaitEvent(PointerEventPass.Main, afterDown);
            // If the first event was already there, touchSelectionFirstPress runs inline and its
            // result, or SUSPENDED, goes straight back to the handler.
            return down == SUSPENDED ? SUSPENDED : ComposeUtilsKt.touchSelectionFirstPress(g, listener, (PointerEvent) down, cont);
        });
    }

    /** Holds the pointer down past the long-press timeout, a coroutine delay: in steps of real and looper time. */
    private static void holdPastLongPress(java.util.function.BooleanSupplier started) {
        try {
            // at least a second, and up to five while the gesture has not started
            for (int i = 0; i < 10 || (i < 50 && !started.getAsBoolean()); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void textDragStartsAfterALongPress() {
        List<String> calls = new ArrayList<>();
        ComposeView view = textDrag(calls);
        send(view, MotionEvent.ACTION_DOWN, 10f, 10f, false);
        // Waits until the first listener call has been recorded.
        holdPastLongPress(() -> !calls.isEmpty());
        // A 50 px move after the long press gives one drag, and the release gives stop.
        send(view, MotionEvent.ACTION_MOVE, 60f, 10f, false);
        send(view, MotionEvent.ACTION_UP, 60f, 10f, false);
        assertEquals(List.of("start", "drag", "stop"), calls);

        // released before the long press: nothing starts
        List<String> quick = new ArrayList<>();
        ComposeView tap = textDrag(quick);
        send(tap, MotionEvent.ACTION_DOWN, 10f, 10f, false);
        send(tap, MotionEvent.ACTION_UP, 10f, 10f, false);
        // The supplier is always true, so this is the fixed one-second wait, long enough for any
        // long-press timer to fire.
        holdPastLongPress(() -> true);
        assertTrue(quick.toString(), quick.isEmpty());
    }

    @Test
    public void mouseClicksCountWithinTheDoubleTapTimeAndSlop() {
        // Arrays let the gesture lambda hand its counter and a finished flag back to the test.
        clicks.ClicksCounter[] counter = new clicks.ClicksCounter[1];
        boolean[] finished = {false};
        ComposeView view = withGesture((scope, cont) -> {
            PointerScope g = new PointerScope(scope);
            // The counter takes its timing and slop from the pointer scope's view configuration.
            counter[0] = new clicks.ClicksCounter(g.viewConfig());
            // a field with text but no layout yet: clicks are counted, no selection starts
            selection.MouseSelection phase = new selection.MouseSelection(new selection.SelectionController(
                    ComposeUtilsHelpersTest.field("some text", 0L), new selection.LayoutHolder(null), null, true));
            Continuation<Object> loop = new Continuation<Object>() {
                @Override public CoroutineContext getContext() { return cont.getContext(); }
                @Override public void resumeWith(Object event) {
                    // The same continuation is the callback for every awaitEvent: it handles
                    // events inline while they are ready and returns on SUSPENDED, to be resumed
                    // with the next one.
                    while (event != SUSPENDED) {
                        PointerEvent e = (PointerEvent) event;
                        // Only presses reach mouseSelection; moves and releases just lead to the
                        // next wait.
                        if (androidx.compose.ui.input.pointer.PointerEventKt.changedToDown(e.getChanges().get(0).getChange())) {
                            ComposeUtilsKt.mouseSelection(g, phase, counter[0], e, this);
                            finished[0] |= phase.getFinished();
                        }
                        event = g.awaitEvent(PointerEventPass.Main, this);
                    }
                }
            };
            Object first = g.awaitEvent(PointerEventPass.Main, loop);
            if (first != SUSPENDED) loop.resumeWith(first);
            // The gesture never returns a value of its own; the loop continuation keeps it going.
            return SUSPENDED;
        });
        send(view, MotionEvent.ACTION_DOWN, 10f, 10f, true);
        send(view, MotionEvent.ACTION_UP, 10f, 10f, true);
        // The second press at the same spot, within the double-tap time, counts as click 2.
        assertEquals(1, counter[0].getClicks());
        send(view, MotionEvent.ACTION_DOWN, 10f, 10f, true);
        send(view, MotionEvent.ACTION_UP, 10f, 10f, true);
        assertEquals(2, counter[0].getClicks());
        // a mouse's slop is a small share of the touch slop: 2 px away is a new first click
        send(view, MotionEvent.ACTION_DOWN, 12f, 10f, true);
        assertEquals(1, counter[0].getClicks());
        // With no layout, the selection phase never reports finished.
        assertFalse(finished[0]);
    }

    /** "hello world" laid out by Compose's TextMeasurer (its measure takes value classes: called by its JVM name). */
    private static androidx.compose.ui.text.TextLayoutResult layout(android.content.Context context) throws Exception {
        // Fonts come from the Robolectric context and density is 1, so sizes are in pixels.
        androidx.compose.ui.text.font.FontFamily.Resolver fonts =
                androidx.compose.ui.text.font.FontFamilyResolver_androidKt.createFontFamilyResolver(context);
        androidx.compose.ui.unit.Density density = androidx.compose.ui.unit.DensityKt.Density(1f, 1f);
        androidx.compose.ui.text.TextMeasurer measurer = new androidx.compose.ui.text.TextMeasurer(
                fonts, density, androidx.compose.ui.unit.LayoutDirection.Ltr, 0);
        // Parameters in order: text, style, overflow as its int value, softWrap, maxLines,
        // constraints as a packed long, layout direction, density, font resolver and skipCache.
        java.lang.reflect.Method measure = androidx.compose.ui.text.TextMeasurer.class.getMethod("measure-wNUYSr0",
                String.class, androidx.compose.ui.text.TextStyle.class, int.class, boolean.class, int.class, long.class,
                androidx.compose.ui.unit.LayoutDirection.class, androidx.compose.ui.unit.Density.class,
                androidx.compose.ui.text.font.FontFamily.Resolver.class, boolean.class);
        return (androidx.compose.ui.text.TextLayoutResult) measure.invoke(measurer, "hello world",
                androidx.compose.ui.text.TextStyle.Companion.getDefault(), 1, true, Integer.MAX_VALUE,
                androidx.compose.ui.unit.ConstraintsKt.Constraints(0, 1000, 0, 1000),
                androidx.compose.ui.unit.LayoutDirection.Ltr, density, fonts, true);
    }

    @Test
    public void doubleClickSelectsTheWord() throws Exception {
        androidx.compose.ui.text.TextLayoutResult text = layout(org.robolectric.RuntimeEnvironment.getApplication());
        selection.SelectionController field = new selection.SelectionController(
                ComposeUtilsHelpersTest.field("hello world", 0L), new selection.LayoutHolder(text), null, true);
        selection.MouseSelection phase = new selection.MouseSelection(field);
        ComposeView view = withGesture((scope, cont) -> {
            PointerScope g = new PointerScope(scope);
            clicks.ClicksCounter counter = new clicks.ClicksCounter(g.viewConfig());
            Continuation<Object> loop = new Continuation<Object>() {
                @Override public CoroutineContext getContext() { return cont.getContext(); }
                @Override public void resumeWith(Object event) {
                    while (event != SUSPENDED) {
                        // a selection that suspended resumes here with Unit when it ends
                        PointerEvent e = event instanceof PointerEvent ? (PointerEvent) event : null;
                        if (e != null && androidx.compose.ui.input.pointer.PointerEventKt.changedToDown(e.getChanges().get(0).getChange())
                                && ComposeUtilsKt.mouseSelection(g, phase, counter, e, this) == SUSPENDED) {
                            return;
                        }
                        event = g.awaitEvent(PointerEventPass.Main, this);
                    }
                }
            };
            Object first = g.awaitEvent(PointerEventPass.Main, loop);
            if (first != SUSPENDED) loop.resumeWith(first);
            return SUSPENDED;
        });
        // at the start of the line, in "hello"
        float x = 1f;
        // Half the bottom of the first character's box gives a y on the first line.
        float y = text.getBoundingBox(0).getBottom() / 2f;
        send(view, MotionEvent.ACTION_DOWN, x, y, true);
        send(view, MotionEvent.ACTION_UP, x, y, true);
        send(view, MotionEvent.ACTION_DOWN, x, y, true);
        send(view, MotionEvent.ACTION_UP, x, y, true);
        // The packed range holds the start in the high 32 bits and the end in the low: 0 and 5
        // cover "hello".
        long range = phase.getRange().getPackedValue();
        assertEquals(0L, range >> 32);
        assertEquals(5L, range & 0xFFFFFFFFL);
        // The double click leaves the phase both dragging and finished.
        assertTrue(phase.getDragging());
        assertTrue(phase.getFinished());
    }
}
