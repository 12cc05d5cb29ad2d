/*
 * A composable modifier factory that computes height bounds for text from minLines, maxLines and
 * textStyle. It measures one line and then two lines of the y0_2.a sample text and takes the
 * difference as the height that each extra line adds. It turns the line counts into pixel heights,
 * converts them with s2.c_2.i0 and density, and passes them to
 * androidx.compose.foundation.layout.a_2.b. Each intermediate result is recomputed and given to e0
 * only when its composer.e or composer.c checks return true or J returns l0.n_2.a; otherwise the
 * object from J is used.
 */
package app.pages;

import androidx.compose.runtime.State;

import app.pages.m0_2;
import app.pages.y0_2;

public final class MinMaxLinesModifier implements m5.f {

    public final int minLines;

    public final int maxLines;
    public final g2.n0_2 textStyle;

    public MinMaxLinesModifier(int n, int n2, g2.n0_2 textStyle) {
        this.minLines = n;
        this.maxLines = n2;
        this.textStyle = textStyle;
    }

    @Override
    public final Object f(Object object, Object object2, Object number) {
        x0.p_2 modifier = (x0.p_2) object;
        l0.t_2 composer = (l0.t_2) object2;
        ((Number) number).intValue();

        composer.U(408240218);

        int n = this.minLines;
        int n2 = this.maxLines;
        m0_2.q(n, n2);

        x0.m_2 companion = x0.m_2.a;

        // With the values 1 and Integer.MAX_VALUE there is no bound to apply, so the plain
        // x0.m_2.a is returned and nothing is measured; o(false) still runs to match U.
        if (n == 1 && n2 == Integer.MAX_VALUE) {
            composer.o(false);
            return companion;
        }

        androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density) composer.i(androidx.compose.ui.platform.CompositionLocalsKt.getLocalDensity());
        androidx.compose.ui.text.font.FontFamily.Resolver resolver = (androidx.compose.ui.text.font.FontFamily.Resolver) composer.i(androidx.compose.ui.platform.CompositionLocalsKt.getLocalFontFamilyResolver());
        androidx.compose.ui.unit.LayoutDirection direction = (androidx.compose.ui.unit.LayoutDirection) composer.i(androidx.compose.ui.platform.CompositionLocalsKt.getLocalLayoutDirection());
        g2.n0_2 style = this.textStyle;

        // The non-short-circuit | runs every composer.e and composer.c call each time; with || the
        // later checks would be skipped as soon as one of them returned true.
        boolean dirty = composer.e(style) | composer.c(direction.ordinal());

        Object rememberedTextStyle = composer.J();
        l0.z0_2 empty = l0.n_2.a;
        if (dirty || rememberedTextStyle == empty) {
            rememberedTextStyle = g2.e0_2.h(style, direction);
            composer.e0(rememberedTextStyle);
        }
        androidx.compose.ui.text.TextStyle resolvedStyle = (androidx.compose.ui.text.TextStyle) rememberedTextStyle;

        dirty = composer.e(resolver) | composer.e(resolvedStyle);

        Object rememberedSingleLineResult = composer.J();
        if (dirty || rememberedSingleLineResult == empty) {
            // A null weight falls back to k2.k_2.J (Normal), a null style to 0 and a null synthesis to 65535.
            androidx.compose.ui.text.SpanStyle nonNullStyle = resolvedStyle.toSpanStyle();
            androidx.compose.ui.text.font.FontFamily fontFamily = nonNullStyle.getFontFamily();

            androidx.compose.ui.text.font.FontWeight fontWeight = nonNullStyle.getFontWeight();
            if (fontWeight == null) {
                fontWeight = k2.k_2.J.weight;
            }

            Integer fontStyleOrNull = g2.e0_2.fontStyle(nonNullStyle);
            int fontStyle = fontStyleOrNull != null ? fontStyleOrNull : 0;

            Integer fontSynthesisOrNull = g2.e0_2.fontSynthesis(nonNullStyle);
            int fontSynthesis = fontSynthesisOrNull != null ? fontSynthesisOrNull : 65535;

            rememberedSingleLineResult = k2.e_2.b(resolver, fontFamily, fontWeight, fontStyle, fontSynthesis);
            composer.e0(rememberedSingleLineResult);
        }

        State singleLineResult = (State) rememberedSingleLineResult;

        Object resolvedFont = singleLineResult.getValue();

        dirty = composer.e(density) | composer.e(resolver) | composer.e(style) | composer.c(direction.ordinal());
        // The font result is one more input to the check, so a new value from singleLineResult
        // also leads to measuring again.
        dirty = composer.e(resolvedFont) | dirty;

        Object rememberedSingleLineHeight = composer.J();
        if (dirty || rememberedSingleLineHeight == empty) {
            long singleLineSize = y0_2.a(
                    resolvedStyle,
                    density,
                    resolver,
                    y0_2.a,
                    1
            );

            // Only the low 32 bits of the packed long are kept as the height.
            int heightInt = (int) (singleLineSize & 0xFFFFFFFFL);
            rememberedSingleLineHeight = heightInt;

            composer.e0(rememberedSingleLineHeight);
        }

        int singleLineHeight = ((Number) rememberedSingleLineHeight).intValue();

        Object resolvedFont2 = singleLineResult.getValue();

        boolean dirty2 = composer.e(density) | composer.e(resolver);
        boolean dirty3 = composer.e(style) | dirty2 | composer.c(direction.ordinal()) | composer.e(resolvedFont2);

        Object rememberedDoubleLineHeight = composer.J();
        if (dirty3 || rememberedDoubleLineHeight == empty) {
            // Two copies of the sample are joined by a newline and measured with a line count of
            // 2.
            String sampleText = y0_2.a;
            long doubleLineSize = y0_2.a(
                    resolvedStyle,
                    density,
                    resolver,
                    sampleText + "\n" + sampleText,
                    2
            );

            int doubleLineHeight = (int) (doubleLineSize & 0xFFFFFFFFL);
            rememberedDoubleLineHeight = doubleLineHeight;
            composer.e0(rememberedDoubleLineHeight);
        }

        // Example: a single-line height of 20 px and a double-line height of 46 px give a step of
        // 26 px per line.
        int textHeightDiff = ((Number) rememberedDoubleLineHeight).intValue() - singleLineHeight;


        // Null means there is no bound on that side. With a step of 26 and a single line of 20,
        // minLines 3 gives 2*26+20 = 72 and maxLines 5 gives 4*26+20 = 124.
        Integer minHeight = n == 1 ? null : Integer.valueOf((n - 1) * textHeightDiff + singleLineHeight);
        Integer maxHeight = n2 == Integer.MAX_VALUE ? null : Integer.valueOf((n2 - 1) * textHeightDiff + singleLineHeight);

        // A missing bound becomes Float.NaN, not zero, before the pair is passed to a_2.b.
        float minHeightDp = minHeight != null ? s2.c_2.i0(density, minHeight.intValue()) : Float.NaN;
        float maxHeightDp = maxHeight != null ? s2.c_2.i0(density, maxHeight.intValue()) : Float.NaN;

        x0.p_2 result = androidx.compose.foundation.layout.a_2.b(companion, minHeightDp, maxHeightDp);

        composer.o(false);
        return result;
    }
}
