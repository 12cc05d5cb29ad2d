package app.pages;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.compose.ui.unit.TextUnitKt;
import g2.n0_2;
import host.ComposeHost;
import l0.t_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinMaxLinesTest extends ComposeHost {
    static final n0_2 STYLE = new n0_2(0L, TextUnitKt.getSp(20), null, 0L, 0, 0L, 5);

    @Test
    public void oneLineToAnyNeedsNoHeightLimitAndOtherLimitsGetOne() {
        Object[] made = new Object[2];
        compose(composer -> {
            made[0] = new MinMaxLinesModifier(1, Integer.MAX_VALUE, STYLE).f(x0.m_2.a, t_2.of(composer), 0);
            made[1] = new MinMaxLinesModifier(2, 4, STYLE).f(x0.m_2.a, t_2.of(composer), 0);
        });
        assertSame(x0.m_2.a, made[0]);
        assertNotSame(x0.m_2.a, made[1]);
    }

    @Test
    public void moreMinimumThanMaximumLinesIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> compose(composer ->
                new MinMaxLinesModifier(3, 2, STYLE).f(x0.m_2.a, t_2.of(composer), 0)));
    }
}
