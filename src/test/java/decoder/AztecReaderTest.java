/*
 * Encodes a fixed address string as an Aztec symbol with ZXing's AztecWriter, renders it to
 * pixels, and checks that AztecReader decodes it both as drawn and mirrored. Each decode must give
 * four result points, no corrected errors and the ]z0 symbology identifier. An all-white image
 * must give NotFoundException.
 */
package decoder;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import org.junit.Test;

public class AztecReaderTest {
    /**
     * Turns each set bit into an opaque black pixel and each clear bit into opaque white. When
     * mirror is set it reads column w - 1 - x instead of x, so in a 90-wide matrix column 0 lands
     * at x = 89. HybridBinarizer then turns the pixels back into bits for the reader.
     */
    static BinaryBitmap image(BitMatrix m, boolean mirror) {
        int w = m.getWidth(), h = m.getHeight();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) px[y * w + x] = m.get(mirror ? w - 1 - x : x, y) ? 0xff000000 : 0xffffffff;
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
    }

    @Test
    public void decodesAnAztecSymbolInEitherPass() {
        BitMatrix m = new AztecWriter().encode("0x55d398326f99059fF775485246999027B3197955", BarcodeFormat.AZTEC, 90, 90);
        // The plain and the mirrored rendering must both decode to the same text and metadata.
        for (boolean mirror : new boolean[] {false, true}) {
            Result r = new AztecReader().decode(image(m, mirror));
            assertEquals("0x55d398326f99059fF775485246999027B3197955", r.getText());
            assertEquals(BarcodeFormat.AZTEC, r.getBarcodeFormat());
            assertEquals(4, r.getResultPoints().length);
            assertEquals(0, r.getResultMetadata().get(ResultMetadataType.ERRORS_CORRECTED));
            assertEquals("]z0", r.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
        }
    }

    @Test(expected = NotFoundException.class)
    public void aBlankImageIsNotFound() {
        // A new BitMatrix starts with every bit clear, so the image is uniformly white and holds
        // no symbol.
        new AztecReader().decode(image(new BitMatrix(60, 60), false));
    }
}
