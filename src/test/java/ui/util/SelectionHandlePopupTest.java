/*
 * Composes a start and an end selection handle aimed at the same point under Robolectric, lets
 * frames run so their popups settle, then reads each popup window's position and size from
 * WindowManagerGlobal and compares them with the expected placement. The frame clock is paused and
 * stepped by 16 ms so that idling the looper advances frames, and the host view is removed before
 * asserting so the popups' per-frame polling stops.
 */
package ui.util;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.text.style.ResolvedTextDirection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** selectionHandle and handlePopup: the selection handles' popups, placed beside the point each handle marks. */
@RunWith(RobolectricTestRunner.class)
public class SelectionHandlePopupTest extends host.ComposeHost {
    @Test
    public void startHandleSitsLeftOfItsPointAndEndHandleRight() {
        // a popup polls its place on the screen every frame; frames 16 ms apart let the looper go idle
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Offset packs x = 40 and y = 30 into one long, which the lambdas hand to each handle.
        long point = OffsetKt.Offset(40f, 30f);
        ComposeView view = compose(c -> {
            ComposeUtilsKt.selectionHandle(() -> point, true, ResolvedTextDirection.Ltr, false, 0L, 0f, Modifier.Companion, c, 0);
            ComposeUtilsKt.selectionHandle(() -> point, false, ResolvedTextDirection.Ltr, false, 0L, 0f, Modifier.Companion, c, 0);
        });
        // 500 ms of idling at 16 ms per frame runs about 31 frames, enough here for the popups to
        // be placed and measured.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        List<String> popups = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
            if (p.type == WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL) {
                // Start handle: x = 40 − 25 = 15, y = 30; end handle: x = 40, y = 30.
                popups.add(p.x + "," + p.y + " " + v.getWidth() + "x" + v.getHeight());
            }
        }
        // takes the popups down, ending their frame polling, which would otherwise hold Compose's frame dispatch in the next tests
        ((ViewGroup) view.getParent()).removeView(view);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // handles 25 dp square at density 1: the start handle's top right corner and the end handle's top left are on the point
        assertEquals(List.of("15,30 25x25", "40,30 25x25"), popups);
    }
}
