package p4;

import com.google.zxing.ResultPoint;

/**
 * Stands for ZXing's AlignmentPattern under its packed name (its constructor is package-private in
 * ZXing): a centre with its estimated module size.
 */
public final class a_2 extends ResultPoint {
    public final float size;

    public a_2(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }

    /** Whether a centre at (i, j) with this module size is the same pattern. */
    public boolean a(float moduleSize, float i, float j) {
        if (Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize) {
            float difference = Math.abs(moduleSize - size);
            return difference <= 1.0f || difference <= size;
        }
        return false;
    }

    /** The average of this centre and a new sighting. */
    public a_2 b(float i, float j, float moduleSize) {
        return new a_2((getX() + j) / 2.0f, (getY() + i) / 2.0f, (size + moduleSize) / 2.0f);
    }
}
