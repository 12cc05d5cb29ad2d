package detection;

import com.google.zxing.NotFoundException;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.BitMatrix;

import decoder.AztecDetectorResult;

/** Stands for ZXing's Aztec Detector (decoder/AztecReader): its result as a decoder.AztecDetectorResult. */
public final class AztecDetector {
    private final Detector detector;

    public AztecDetector(BitMatrix image) {
        this.detector = new Detector(image);
    }

    public AztecDetectorResult detect(boolean mirror) throws NotFoundException {
        com.google.zxing.aztec.AztecDetectorResult r = detector.detect(mirror);
        return new AztecDetectorResult(r.getBits(), r.getPoints(), r.isCompact(), r.getNbDatablocks(), r.getNbLayers(),
                r.getErrorsCorrected());
    }
}
