package t3;

import com.google.zxing.ResultPoint;

/** Stands for ZXing's ResultPoint under its packed name (app/qr/QrDetector): a is x, b is y. */
public final class l_2 extends ResultPoint {
    public final float a;
    public final float b;

    public l_2(float x, float y) {
        super(x, y);
        this.a = x;
        this.b = y;
    }
}
