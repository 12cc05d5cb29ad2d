/*
 * Drives pointer and focus handlers with real MotionEvents dispatched to a ComposeView under
 * Robolectric. send builds a one-pointer event at a given x (y is always 40) with a tool type and
 * button state, dispatches it, and advances the main looper so work triggered by the event
 * finishes before the next step. Each test composes a full-size Box carrying the handler under
 * test and checks what the handler reports. The cases are a context menu on right click, touch
 * mode by pointer kind, overscroll pointer tracking, handwriting start by stylus, cancelled key
 * presses on focus loss, and drag start, deltas and stop.
 */
package ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import androidx.compose.foundation.gestures.DragEvent;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.platform.ComposeView;
import host.ComposeHost;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.flow.Flow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PointerHandlersTest extends ComposeHost {
    /**
     * The box takes all of the view's space, so the test coordinates fall on the handler's box.
     */
    static final Modifier FILL = SizeKt.fillMaxSize(Modifier.Companion, 1f);

    static void send(ComposeView view, int action, long downTime, float x, int toolType, int buttons) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = toolType;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = 40f;
        // Every event of one gesture must share downTime, while eventTime is the current uptime.
        // The source follows the tool, mouse for TOOL_TYPE_MOUSE and touchscreen otherwise, so
        // both fields agree.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 1, new MotionEvent.PointerProperties[] {properties},
                new MotionEvent.PointerCoords[] {coords}, 0, buttons, 1f, 1f, 0, 0,
                toolType == MotionEvent.TOOL_TYPE_MOUSE ? InputDevice.SOURCE_MOUSE : InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Runs main-looper tasks due within the next 100 ms, delayed ones included, so suspended
        // gesture code resumes before the next event or assertion.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aRightClickAsksTheMenuProviderForAMenuAtTheClick() {
        List<TextContextMenuDataProvider> shown = new ArrayList<>();
        // Records every data provider the dropdown provider is asked to show, and returns at once
        // instead of suspending.
        TextContextMenuProvider provider = (data, continuation) -> { shown.add(data); return Unit.INSTANCE; };
        ContextMenuNode node = new ContextMenuNode(null);
        // The recording provider is supplied through the dropdown provider composition local
        // around the box that holds the node.
        ComposeView view = ComposeHost.compose(composer -> CompositionLocalKt.CompositionLocalProvider(
                TextContextMenuProviderKt.getLocalTextContextMenuDropdownProvider().provides(provider),
                (c, changed) -> { BoxKt.Box(FILL.then(ComposeHost.element(() -> node)), c, 0); return Unit.INSTANCE; }, composer, 0));
        long down = SystemClock.uptimeMillis();
        // A finger tap with no buttons must not open a menu.
        send(view, MotionEvent.ACTION_DOWN, down, 30f, MotionEvent.TOOL_TYPE_FINGER, 0);
        send(view, MotionEvent.ACTION_UP, down, 30f, MotionEvent.TOOL_TYPE_FINGER, 0);
        assertEquals(0, shown.size());

        // Mouse down with the secondary button, then release, is a right click and must produce
        // exactly one menu request.
        send(view, MotionEvent.ACTION_DOWN, down, 30f, MotionEvent.TOOL_TYPE_MOUSE, MotionEvent.BUTTON_SECONDARY);
        send(view, MotionEvent.ACTION_UP, down, 30f, MotionEvent.TOOL_TYPE_MOUSE, 0);
        assertEquals(1, shown.size());
        // The shown data must be a ContextMenuAnchor. The value it gives for the node's anchor
        // coordinates decodes to the click point: x = 30 from the high 32 bits and y = 40 from the
        // low.
        long at = ((ContextMenuAnchor) shown.get(0)).O((LayoutCoordinates) node.anchor.getValue());
        assertEquals(30f, Float.intBitsToFloat((int) (at >>> 32)), 0.01f);
        assertEquals(40f, Float.intBitsToFloat((int) at), 0.01f);
    }

    @Test
    public void touchModeFollowsThePointerKind() {
        List<Object> touchMode = new ArrayList<>();
        // The handler is installed under the key "mode", and every value its callback receives is
        // kept in order.
        ComposeView view = ComposeHost.compose(composer -> BoxKt.Box(SuspendingPointerInputFilterKt.pointerInput(FILL, "mode",
                new PointerHandler(2, (m5.c_2) mode -> touchMode.add(mode))), composer, 0));
        long down = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, down, 30f, MotionEvent.TOOL_TYPE_FINGER, 0);
        send(view, MotionEvent.ACTION_HOVER_MOVE, down, 30f, MotionEvent.TOOL_TYPE_MOUSE, 0);
        // The finger press reports true first, and the later mouse hover leaves false as the last
        // value.
        assertEquals(true, touchMode.get(0));
        assertEquals(false, touchMode.get(touchMode.size() - 1));
    }

    @Test
    public void theOverscrollEffectFollowsThePressedPointerUntilItIsUp() {
        o.f effect = new o.f();
        ComposeView view = ComposeHost.compose(composer -> BoxKt.Box(SuspendingPointerInputFilterKt.pointerInput(FILL, "overscroll",
                new PointerHandler(4, effect)), composer, 0));
        long down = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, down, 30f, MotionEvent.TOOL_TYPE_FINGER, 0);
        send(view, MotionEvent.ACTION_MOVE, down, 50f, MotionEvent.TOOL_TYPE_FINGER, 0);
        // While the finger is down the effect holds a pointer id other than -1.
        assertTrue(effect.pointerId != -1L);
        // The high 32 bits of pointerPosition hold x as float bits, which is 50 after the move
        // from 30.
        assertEquals(50f, Float.intBitsToFloat((int) (effect.pointerPosition >>> 32)), 0.01f);
        send(view, MotionEvent.ACTION_UP, down, 50f, MotionEvent.TOOL_TYPE_FINGER, 0);
        // Releasing the pointer resets the id to -1.
        assertEquals(-1L, effect.pointerId);
    }

    @Test
    public void aStylusMovedPastTheHandwritingSlopStartsHandwritingAndAFingerDoesNot() {
        int[] started = new int[1];
        h0.b_2 node = new h0.b_2(() -> { started[0]++; return Unit.INSTANCE; });
        // Already focused, the node (not placed itself, so only this handler reads it) asks for no focus.
        node.focused = true;
        ComposeView view = ComposeHost.compose(composer -> BoxKt.Box(SuspendingPointerInputFilterKt.pointerInput(FILL, "stylus",
                new PointerHandler(1, node)), composer, 0));
        // Both tools get the same gesture: down at 30, a 90 px move to 120, then up. Only the
        // stylus may start handwriting, so the counter ends at 1.
        for (int tool : new int[] {MotionEvent.TOOL_TYPE_FINGER, MotionEvent.TOOL_TYPE_STYLUS}) {
            long down = SystemClock.uptimeMillis();
            send(view, MotionEvent.ACTION_DOWN, down, 30f, tool, 0);
            send(view, MotionEvent.ACTION_MOVE, down, 120f, tool, 0);
            send(view, MotionEvent.ACTION_UP, down, 120f, tool, 0);
        }
        assertEquals(1, started[0]);
    }

    @Test
    public void losingFocusCancelsTheKeyPressesInProgress() throws Exception {
        List<Interaction> emitted = new ArrayList<>();
        MutableInteractionSource real = InteractionSourceKt.MutableInteractionSource();
        // Keeps emitted interactions in a list instead of delivering them, while getInteractions
        // delegates to a real source.
        MutableInteractionSource source = new MutableInteractionSource() {
            @Override public Object emit(Interaction interaction, Continuation<? super Unit> c) { emitted.add(interaction); return Unit.INSTANCE; }
            @Override public boolean tryEmit(Interaction interaction) { return emitted.add(interaction); }
            @Override public Flow<Interaction> getInteractions() { return real.getInteractions(); }
        };
        o.o_2 node = new o.o_2(source, null);
        ComposeHost.compose(composer -> BoxKt.Box(FILL.then(ComposeHost.element(() -> node)), composer, 0));
        // Press takes an Offset, which is a Kotlin value class, so from Java its constructor is
        // reached reflectively. It gets the packed long 0L, which is position (0, 0), and a null
        // marker.
        PressInteraction.Press press = PressInteraction.Press.class.getConstructor(long.class, DefaultConstructorMarker.class).newInstance(0L, null);
        // The press is stored under the Enter key code, as if Enter were held down.
        node.i0.set(KeyEvent.KEYCODE_ENTER, press);
        // Wraps the node's onFocusChange(Boolean) so the test can call it with true and then
        // false.
        InputEventHandler onFocusChange = new InputEventHandler(1, node, o.o_2.class, "onFocusChange", "onFocusChange(Z)V", 0, 0, 2);
        onFocusChange.h(true);
        // Gaining focus must emit nothing.
        assertEquals(0, emitted.size());
        onFocusChange.h(false);
        // The looper is drained before counting, so any emission scheduled by the focus loss has
        // run.
        ShadowLooper.idleMainLooper();
        assertEquals(1, emitted.size());
        // The single emission is a Cancel for the very press that was stored.
        assertSame(press, ((PressInteraction.Cancel) emitted.get(0)).getPress());
        // The pending presses must be emptied once the cancel is sent.
        assertTrue(node.i0.isEmpty());
    }

    @Test
    public void aDragPastTheSlopStartsMovesAndStopsTheNodesDrag() {
        List<Object> events = new ArrayList<>();
        // The overrides replace the node's drag callbacks with ones that log start, each delta and
        // stop, in order.
        q.g1_2 drag = new q.g1_2(change -> true, true, null, null) {
            @Override public Object drag(Function2 forEachDelta, Continuation c) {
                // drag runs the given block with a consumer that logs each delta, so every delta
                // delivered during the gesture adds one entry.
                return forEachDelta.invoke((Function1<DragEvent.DragDelta, Unit>) delta -> { events.add("delta"); return Unit.INSTANCE; }, c);
            }
            @Override public void onDragStarted(long position) { events.add("start"); }
            @Override public void onDragStopped(long velocity) { events.add("stop"); }
            // With no immediate start, the drag must wait until the movement exceeds the slop.
            @Override public boolean startDragImmediately() { return false; }
        };
        ComposeView view = ComposeHost.compose(composer -> BoxKt.Box(FILL.then(ComposeHost.element(() -> drag)), composer, 0));
        long down = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, down, 30f, MotionEvent.TOOL_TYPE_FINGER, 0);
        send(view, MotionEvent.ACTION_MOVE, down, 32f, MotionEvent.TOOL_TYPE_FINGER, 0);
        // A 2 px move stays below the touch slop, so nothing has started.
        assertEquals(List.of(), events);
        // The moves to 90 and 120 cross the slop, which starts the drag and then delivers deltas.
        send(view, MotionEvent.ACTION_MOVE, down, 90f, MotionEvent.TOOL_TYPE_FINGER, 0);
        send(view, MotionEvent.ACTION_MOVE, down, 120f, MotionEvent.TOOL_TYPE_FINGER, 0);
        send(view, MotionEvent.ACTION_UP, down, 120f, MotionEvent.TOOL_TYPE_FINGER, 0);
        assertEquals("start", events.get(0));
        assertTrue(events.toString(), events.contains("delta"));
        // The release stops the drag, so stop is logged last.
        assertEquals("stop", events.get(events.size() - 1));
    }
}
