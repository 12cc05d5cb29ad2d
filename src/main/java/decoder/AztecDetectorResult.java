/*
 * An immutable holder of what a detector found in one Aztec symbol: the sampled bit grid, its
 * located points, whether it is compact, the layer and data-block counts, and the shift.
 */
package decoder;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

/**
 * Detector output for one symbol; shift is later added to the reported count of corrected errors.
 */
public final class AztecDetectorResult {
    public final BitMatrix bits;
    public final boolean compact;
    public final int nbDatablocks;
    public final int nbLayers;
    public final ResultPoint[] points;
    public final int shift;

    public AztecDetectorResult(BitMatrix bits, ResultPoint[] points, boolean compact, int nbDatablocks, int nbLayers, int shift) {
        // The matrix and the points array are stored as given, not copied.
        this.bits = bits;
        this.points = points;
        this.compact = compact;
        this.nbDatablocks = nbDatablocks;
        this.nbLayers = nbLayers;
        this.shift = shift;
    }
}
