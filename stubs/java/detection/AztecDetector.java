package detection;

import com.google.zxing.NotFoundException;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.BitMatrix;

import decoder.DecoderResult;

/** Stands for ZXing's Aztec Detector (decoder/AztecReader): its result as a decoder.DecoderResult. */
public final class AztecDetector {
    private final Detector detector;

    public AztecDetector(BitMatrix image) {
        this.detector = new Detector(image);
    }

    public DecoderResult detect(boolean mirror) throws NotFoundException {
        AztecDetectorResult r = detector.detect(mirror);
        return new DecoderResult(r.getBits(), r.getPoints(), r.isCompact(), r.getNbDatablocks(), r.getNbLayers(),
                r.getErrorsCorrected());
    }
}
