/*
 * Checks that QrDetector, built on x3.b_2 around a BitMatrix, reports the same corners as ZXing's
 * WhiteRectangleDetector does on the same matrix. It also checks that an 8 by 8 matrix is already
 * refused in the constructor with NotFoundException, before findCorners could run.
 */
package app.qr;

import static org.junit.Assert.assertArrayEquals;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;
import org.junit.Test;

public class QrDetectorTest {
    @Test
    public void findsTheCornersOfTheWhiteRectangleAroundASymbol() throws Exception {
        BitMatrix m = new BitMatrix(120, 90);
        m.setRegion(35, 20, 50, 50);
        m.unset(35, 20);
        ResultPoint[] corners = new QrDetector(new x3.b_2(m)).findCorners();
        assertArrayEquals(new WhiteRectangleDetector(m).detect(), corners);
    }

    @Test(expected = NotFoundException.class)
    public void tooSmallAnImageThrows() throws Exception {
        new QrDetector(new x3.b_2(new BitMatrix(8, 8)));
    }
}
