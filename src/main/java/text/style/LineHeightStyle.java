/*
 * Holds a line-height alignment float, with DEFAULT built from LineAlignment.DEFAULT. Equality and
 * hashing use only that float.
 */
package text.style;

public final class LineHeightStyle {
    public static final LineHeightStyle DEFAULT = new LineHeightStyle(LineAlignment.DEFAULT);
    public final float alignment;

    public LineHeightStyle(float alignment) {
        this.alignment = alignment;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LineHeightStyle)) {
            return false;
        }
        float other = ((LineHeightStyle) o).alignment;
        // Float.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart.
        return Float.compare(this.alignment, other) == 0;
    }

    public final int hashCode() {
        return Integer.hashCode(0) + w.HashHelper.mix(17, Float.hashCode(this.alignment) * 31, 31);
    }

    public final String toString() {
        // Trim and mode are printed as fixed text, because the class stores only the alignment.
        return "LineHeightStyle(alignment=" + LineAlignment.describe(this.alignment) + ", trim=LineHeightStyle.Trim.Both,mode=Mode(value=0))";
    }
}
