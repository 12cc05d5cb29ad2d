package app.pages;

import androidx.compose.foundation.text.TextFieldDelegateKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;

/**
 * Stands for Compose foundation's TextFieldDelegateKt under its packed name: a is the sample text of an
 * empty field, and a(...) computeSizeForDefaultText (the packed size of that text in the style).
 */
public final class y0_2 {
    public static final String a = TextFieldDelegateKt.getEmptyTextReplacement();

    private y0_2() {
    }

    public static long a(TextStyle style, Density density, FontFamily.Resolver resolver, String text, int maxLines) {
        return TextFieldDelegateKt.computeSizeForDefaultText(style, density, resolver, text, maxLines);
    }
}
