/*
 * Checks MinMaxLinesModifier, which takes a minimum and maximum line count with STYLE and applies
 * a height limit to the first argument of f. The tests cover whether it adds anything at all, that
 * it refuses a minimum above the maximum, and the heights it produces. Every call to f needs a
 * composer, so each test runs it inside compose(). Native graphics mode lets text measure with
 * real line heights.
 */
package app.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.unit.TextUnitKt;
import g2.n0_2;
import host.ComposeHost;
import l0.t_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MinMaxLinesTest extends ComposeHost {
    /**
     * The only size given is 20 sp, and every test shares STYLE, so all heights come from the same
     * line height.
     */
    static final n0_2 STYLE = new n0_2(0L, TextUnitKt.getSp(20), null, 0L, 0, 0L, 5);

    @Test
    public void oneLineToAnyNeedsNoHeightLimitAndOtherLimitsGetOne() {
        Object[] made = new Object[2];
        compose(composer -> {
            // 1 to Integer.MAX_VALUE lines means no limit, so f must return its first argument
            // unchanged; the range 2 to 4 must return a different object.
            made[0] = new MinMaxLinesModifier(1, Integer.MAX_VALUE, STYLE).f(x0.m_2.a, t_2.of(composer), 0);
            made[1] = new MinMaxLinesModifier(2, 4, STYLE).f(x0.m_2.a, t_2.of(composer), 0);
        });
        assertSame(x0.m_2.a, made[0]);
        assertNotSame(x0.m_2.a, made[1]);
    }

    @Test
    public void moreMinimumThanMaximumLinesIsRefused() {
        // A minimum of 3 above a maximum of 2 makes f throw IllegalArgumentException, and the
        // exception propagates out of compose().
        assertThrows(IllegalArgumentException.class, () -> compose(composer ->
                new MinMaxLinesModifier(3, 2, STYLE).f(x0.m_2.a, t_2.of(composer), 0)));
    }

    @Test
    public void minLinesGiveTheLeastHeightAndMaxLinesCapATallerBox() {
        float[] heights = new float[3];
        // {1,1} fixes one line, {2,MAX} sets only a minimum of two lines, and {1,3} sets only a
        // maximum of three lines.
        int[][] limits = {{1, 1}, {2, Integer.MAX_VALUE}, {1, 3}};
        compose(outer -> BoxKt.Box(Modifier.Companion, Alignment.Companion.getTopStart(), false, (scope, composer, ch) -> {
            for (int i = 0; i < 3; i++) {
                int at = i;
                Modifier lines = (Modifier) new MinMaxLinesModifier(limits[i][0], limits[i][1], STYLE).f(x0.m_2.a, t_2.of(composer), 0);
                // The second box only fills the width, so its height comes solely from the
                // two-line minimum. The other two boxes try to fill the whole size, so {1,1} is
                // cut to one line and {1,3} is capped at three lines.
                BoxKt.Box(OnGloballyPositionedModifierKt.onGloballyPositioned(i == 1 ? SizeKt.fillMaxWidth(lines, 1f) : SizeKt.fillMaxSize(lines, 1f),
                        c -> { heights[at] = LayoutCoordinatesKt.boundsInRoot(c).getHeight(); return kotlin.Unit.INSTANCE; }), composer, 0);
            }
            return kotlin.Unit.INSTANCE;
        }, outer, 0, 0));
        // Above 10 px shows that a real line was measured. For example, if one line measures 27
        // px, the others must come to about 54 and 81 px, within 1 px.
        assertTrue(heights[0] > 10f);
        assertEquals(2 * heights[0], heights[1], 1f);
        assertEquals(3 * heights[0], heights[2], 1f);
    }
}
