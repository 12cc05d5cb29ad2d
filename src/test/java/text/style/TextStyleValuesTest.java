/*
 * Checks the text foreground styles and three value classes. ColorStyle and BrushStyle must expose
 * alpha, colour and brush consistently and compare by value, with UnspecifiedStyle as the empty
 * case. LineHeightStyle, TextIndent and TextGeometricTransform must match Compose's classes of the
 * same names in toString and hashCode.
 */
package text.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import androidx.compose.ui.graphics.BrushKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.ShaderBrush;
import androidx.compose.ui.unit.TextUnitKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextStyleValuesTest {
    @Test
    public void foregroundFromColourOrBrush() {
        // 0x80FF0000 is ARGB with alpha 0x80 = 128, so the alpha read back is 128/255, about
        // 0.502.
        long halfRed = ColorKt.Color(0x80FF0000);
        ColorStyle colour = new ColorStyle(halfRed);
        assertEquals(128 / 255f, colour.getAlpha(), 1e-6f);
        assertEquals(halfRed, colour.getColorValue());
        // A solid colour carries no brush.
        assertNull(colour.getBrush());
        assertEquals(new ColorStyle(halfRed), colour);
        assertNotEquals(new ColorStyle(ColorKt.Color(0xFFFF0000)), colour);

        ShaderBrush brush = BrushKt.ShaderBrush(new LinearGradient(0, 0, 1, 1, 0xFF000000, 0xFFFFFFFF, Shader.TileMode.CLAMP));
        BrushStyle painted = new BrushStyle(brush, 0.5f);
        assertSame(brush, painted.getBrush());
        assertEquals(0.5f, painted.getAlpha(), 0f);
        // A brush style has no solid colour, so it reports 16L, the same value UnspecifiedStyle
        // reports.
        assertEquals(16L, painted.getColorValue());
        assertEquals(new BrushStyle(brush, 0.5f).hashCode(), painted.hashCode());
        // Equality and hash include the alpha, so the same brush at 0.4 is a different style.
        assertNotEquals(new BrushStyle(brush, 0.4f), painted);
        // The unspecified alpha is NaN, and NaN never equals itself, so only isNaN can test it.
        assertTrue(Float.isNaN(UnspecifiedStyle.INSTANCE.getAlpha()));
        assertEquals(16L, UnspecifiedStyle.INSTANCE.getColorValue());
    }

    @Test(expected = IllegalArgumentException.class)
    public void colourStyleRefusesTheUnspecifiedColour() {
        // 16L is the value the unspecified and brush styles report, and a colour style built from
        // it is rejected.
        new ColorStyle(16L);
    }

    @Test
    public void valuesMatchComposeOwn() {
        androidx.compose.ui.text.style.LineHeightStyle lineHeight = androidx.compose.ui.text.style.LineHeightStyle.Companion.getDefault();
        // Hash and string are compared with Compose's own default, so any change to the fields or
        // their order shows up here.
        assertEquals(lineHeight.hashCode(), LineHeightStyle.DEFAULT.hashCode());
        assertEquals(lineHeight.toString(), LineHeightStyle.DEFAULT.toString());
        // DEFAULT equals a style built from -1f, while 0.5f gives a different style.
        assertEquals(LineHeightStyle.DEFAULT, new LineHeightStyle(-1f));
        assertNotEquals(LineHeightStyle.DEFAULT, new LineHeightStyle(0.5f));

        androidx.compose.ui.text.style.TextIndent none = androidx.compose.ui.text.style.TextIndent.Companion.getNone();
        assertEquals(none.toString(), TextIndent.ZERO.toString());
        assertEquals(none.hashCode(), TextIndent.ZERO.hashCode());
        // ZERO equals an indent of 0 sp for both the first line and the rest; a 4 sp rest indent
        // breaks equality.
        assertEquals(TextIndent.ZERO, new TextIndent(TextUnitKt.getSp(0), TextUnitKt.getSp(0)));
        assertNotEquals(TextIndent.ZERO, new TextIndent(TextUnitKt.getSp(0), TextUnitKt.getSp(4)));

        // Both sides use scale 1.5 and skew 0.25, and the copy must also differ from IDENTITY.
        androidx.compose.ui.text.style.TextGeometricTransform skew = new androidx.compose.ui.text.style.TextGeometricTransform(1.5f, 0.25f);
        TextGeometricTransform copy = new TextGeometricTransform(1.5f, 0.25f);
        assertEquals(skew.toString(), copy.toString());
        assertEquals(skew.hashCode(), copy.hashCode());
        assertNotEquals(TextGeometricTransform.IDENTITY, copy);
    }
}
