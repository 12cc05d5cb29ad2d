/*
 * Tests PointerInputHandler as the pointer-input block of a full-size box. A touch down must put a
 * PressInteraction.Press into the pressed holder; the release must report one tap with its
 * position and clear the press. The handler runs on a coroutine scope over a Handler on the main
 * looper, which is why touch() idles that looper after every event. Both holders are e1_2 values
 * made from snapshot state and read back with getValue().
 */
package app.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.platform.ComposeView;
import host.ComposeHost;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import l0.e1_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PressGestureTest extends ComposeHost {
    /**
     * Sends one touch at (30, 40) with the given down time and recycles the obtained event once it
     * has been dispatched. It then idles the main looper for 100 ms so the coroutine work queued
     * by the event runs before the test checks anything.
     */
    static void touch(ComposeView view, int action, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 30f, 40f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pressHoldsAPressUntilTheTapReleasesIt() {
        List<Object> taps = new ArrayList<>();
        // Starts as null, the same value the test expects again after the release.
        e1_2 pressed = new e1_2(SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy()));
        Function1<Object, Unit> onTap = offset -> { taps.add(offset); return Unit.INSTANCE; };
        // Records every offset the tap callback is passed.
        e1_2 onTapState = new e1_2(SnapshotStateKt.mutableStateOf(onTap, SnapshotStateKt.structuralEqualityPolicy()));
        PointerInputHandler handler = new PointerInputHandler(
                CoroutineScopeKt.CoroutineScope(HandlerDispatcherKt.from(new Handler(Looper.getMainLooper()))), pressed, onTapState);
        ComposeView view = ComposeHost.compose(composer -> BoxKt.Box(
                SuspendingPointerInputFilterKt.pointerInput(SizeKt.fillMaxSize(Modifier.Companion, 1f), "press", handler), composer, 0));

        // The UP event reuses this down time, so both events belong to one gesture.
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down);
        assertTrue(String.valueOf(pressed.getValue()), pressed.getValue() instanceof PressInteraction.Press);
        assertEquals(0, taps.size());
        touch(view, MotionEvent.ACTION_UP, down);
        assertEquals(1, taps.size());
        // The touch went in at x = 30, so the offset's string form must contain 30.0.
        assertTrue(taps.get(0).toString(), taps.get(0).toString().contains("30.0"));
        assertNull(pressed.getValue());
    }
}
