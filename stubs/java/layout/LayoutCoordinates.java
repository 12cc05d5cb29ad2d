package layout;

import android.view.View;

/**
 * A view's place in its window (Compose's LayoutCoordinates): positions are Compose's packed
 * offsets, x in the high 32 bits and y in the low, as float bits.
 */
public final class LayoutCoordinates {
    private final View view;

    public LayoutCoordinates(View view) {
        this.view = view;
    }

    /** offset, relative to the view, as a position in the window. */
    public long localPositionOf(long offset) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = Float.intBitsToFloat((int) (offset >>> 32)) + at[0];
        float y = Float.intBitsToFloat((int) offset) + at[1];
        return (long) Float.floatToRawIntBits(x) << 32 | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
