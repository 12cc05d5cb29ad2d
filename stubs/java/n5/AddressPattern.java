package n5;

import kotlin.text.Regex;

/** A compiled pattern with its whole-input match: Kotlin's Regex under the name the code uses. */
public final class AddressPattern {
    public final Regex regex;

    public AddressPattern(String pattern) {
        this.regex = new Regex(pattern);
    }

    public boolean a(CharSequence input) {
        return regex.matches(input);
    }
}
