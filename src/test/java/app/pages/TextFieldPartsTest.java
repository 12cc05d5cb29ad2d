/*
 * Covers three small text-field pieces on their own. The first is how EmptyMeasurePolicy sizes a
 * childless layout, and the second is the default color that DefaultColorLambda supplies to a
 * composition local. The third is how ScrollStateWrapper answers scroll questions. The first two
 * run inside compositions from ComposeHost and write what they observe into arrays; the third
 * needs no composition and drives a TextFieldScrollerPosition by hand.
 */
package app.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.gestures.ScrollableStateKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.platform.ComposeView;
import host.ComposeHost;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFieldPartsTest extends ComposeHost {
    @Test
    public void emptyBoxTakesItsMinimumSize() {
        Rect[] bounds = new Rect[2];
        // Both layouts use the same policy. One is forced to fill the box and the other adds no
        // size constraint, so their bounds show the policy taking the minimum of the constraints
        // it receives.
        ComposeView view = ComposeHost.compose(composer -> BoxKt.Box(Modifier.Companion, Alignment.Companion.getTopStart(), false, (scope, c, ch) -> {
            LayoutKt.Layout(OnGloballyPositionedModifierKt.onGloballyPositioned(SizeKt.fillMaxSize(Modifier.Companion, 1f),
                    l -> { bounds[0] = LayoutCoordinatesKt.boundsInRoot(l); return Unit.INSTANCE; }), EmptyMeasurePolicy.instance, c, 0, 0);
            LayoutKt.Layout(OnGloballyPositionedModifierKt.onGloballyPositioned(Modifier.Companion,
                    l -> { bounds[1] = LayoutCoordinatesKt.boundsInRoot(l); return Unit.INSTANCE; }), EmptyMeasurePolicy.instance, c, 0, 0);
            return Unit.INSTANCE;
        }, composer, 0, 0));
        assertEquals(view.getWidth(), bounds[0].getWidth(), 0f);
        assertEquals(view.getHeight(), bounds[0].getHeight(), 0f);
        // Without fillMaxSize the minimum width is 0, so the second layout collapses to zero
        // width.
        assertEquals(0f, bounds[1].getWidth(), 0f);
    }

    @Test
    public void autofillHighlightDefaultsToTranslucentYellow() {
        // No provider is set for this static local, so consume() falls back to the default
        // produced through DefaultColorLambda.
        ProvidableCompositionLocal<Object> highlight = CompositionLocalKt.staticCompositionLocalOf(DefaultColorLambda.instance);
        Object[] read = new Object[1];
        ComposeHost.compose(composer -> read[0] = composer.consume(highlight));
        // read[0] is an Object, so the expected color goes through e1.ColorUtil.box before equals
        // compares the two.
        assertEquals(e1.ColorUtil.box(ColorKt.Color(0x4DFFEB3B)), read[0]);
        // Two calls return objects that are not the same, so each call yields a new result rather
        // than a shared instance.
        assertNotSame(DefaultColorLambda.instance.a(), DefaultColorLambda.instance.a());
    }

    @Test
    public void scrollStateAnswersCanScrollFromTheScrollerPosition() {
        TextFieldScrollerPosition position = new TextFieldScrollerPosition(Orientation.Vertical, 0f);
        // Updating with sizes 100 and 300 gives a scroll range of 300 - 100 = 200. At offset 0
        // only forward scrolling is possible, and at 200 only backward scrolling.
        position.update(Orientation.Vertical, Rect.Companion.getZero(), 100, 300);
        float[] consumed = new float[1];
        // The inner ScrollableState adds each delta to consumed[0] and reports all of it as
        // consumed. It passes through q.h1_2.of into ScrollStateWrapper, while the can-scroll
        // answers come from position.
        ScrollableState state = new ScrollStateWrapper(q.h1_2.of(ScrollableStateKt.ScrollableState(d -> { consumed[0] += d; return d; })), position);
        assertTrue(state.getCanScrollForward());
        assertFalse(state.getCanScrollBackward());
        position.setOffset(200f);
        assertFalse(state.getCanScrollForward());
        assertTrue(state.getCanScrollBackward());
        // The raw delta reaches the inner lambda even at the end of the range, because the lambda
        // never checks bounds: 7 is both returned and recorded.
        assertEquals(7f, state.dispatchRawDelta(7f), 0f);
        assertEquals(7f, consumed[0], 0f);
    }
}
