/*
 * Indentation for the first line and for the rest of the lines, each stored as a packed text-unit
 * long. ZERO uses 0 sp for both. equals compares through TextUnits.areEqual, while hashCode
 * combines the raw longs with a multiplier of 31.
 */
package text.style;

import androidx.compose.ui.unit.TextUnitKt;

import s2.TextUnits;

public final class TextIndent {
    public static final TextIndent ZERO = new TextIndent(TextUnitKt.getSp(0), TextUnitKt.getSp(0));
    public final long firstLine;
    public final long restLine;

    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextIndent)) {
            return false;
        }
        TextIndent textIndent = (TextIndent) obj;
        long otherFirstLine = textIndent.firstLine;
        // Both the firstLine and restLine units must match through TextUnits.areEqual for two
        // indents to be equal.
        return TextUnits.areEqual(this.firstLine, otherFirstLine) && TextUnits.areEqual(this.restLine, textIndent.restLine);
    }

    public final int hashCode() {
        return Long.hashCode(this.restLine) + (Long.hashCode(this.firstLine) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TextIndent(firstLine=");
        // Each unit is formatted by TextUnits.describe instead of being printed as its raw long.
        sb.append(TextUnits.describe(this.firstLine));
        sb.append(", restLine=");
        sb.append(TextUnits.describe(this.restLine));
        sb.append(')');
        return sb.toString();
    }
}
