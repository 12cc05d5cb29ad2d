package x3;

import com.google.zxing.common.BitMatrix;

/**
 * Stands for ZXing's BitMatrix under its packed name (app/qr/QrDetector, app/wallet/WalletRepository):
 * H is the width, I the height, b(x, y) tells whether a module is black. It reads the matrix given.
 */
public final class b_2 {
    public final BitMatrix matrix;
    public final int H;
    public final int I;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
        this.H = matrix.getWidth();
        this.I = matrix.getHeight();
    }

    public boolean b(int x, int y) {
        return matrix.get(x, y);
    }
}
