/*
 * Decodes an Aztec symbol from a binarized image through the ZXing Reader interface. Each call
 * builds a fresh AztecDetector from the black matrix and runs a detect-and-decode pass with
 * detect(false). It runs a second pass with detect(true) only when the first yields nothing. Text,
 * raw bytes and corner points go into a ZXing Result, with byte segments, error-correction level,
 * corrected-error count and symbology identifier added as metadata. No state survives between
 * calls, so reset has nothing to clear.
 */
package decoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.Reader;
import com.google.zxing.ResultMetadataType;

import com.google.zxing.common.DecoderResult;

import decoding.AztecDecoder;

import detection.AztecDetector;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {
    @Override
    public final void reset() {
    }

    @Override
    public final Result decode(BinaryBitmap binaryBitmap) {
        // Null hints skip the result-point-callback check further down.
        return decode(binaryBitmap, null);
    }

    @Override
    public final Result decode(BinaryBitmap binaryBitmap, Map hints) {
        try {
            AztecDetector detector = new AztecDetector(binaryBitmap.getBlackMatrix());
            DecoderResult decoded = null;
            int errorsCorrected = 0;
            ResultPoint[] points = null;
            // The first pass sets at most one of these two, recording its failure for the fallback
            // pass.
            NotFoundException notFoundFailure;
            FormatException formatFailure;
            try {
                AztecDetectorResult detectorResult = detector.detect(false);
                points = detectorResult.points;
                errorsCorrected = detectorResult.shift;
                decoded = new AztecDecoder().decode(detectorResult);
                formatFailure = null;
                notFoundFailure = null;
            } catch (NotFoundException nfe) {
                notFoundFailure = nfe;
                formatFailure = null;
            } catch (FormatException fe) {
                formatFailure = fe;
                notFoundFailure = null;
            }
            if (decoded == null) {
                try {
                    AztecDetectorResult detectorResult = detector.detect(true);
                    points = detectorResult.points;
                    errorsCorrected = detectorResult.shift;
                    decoded = new AztecDecoder().decode(detectorResult);
                } catch (NotFoundException | FormatException failure) {
                    // When both passes fail, the first pass's exception is thrown in preference to
                    // the second's. The second pass's failure surfaces only when the first
                    // recorded none.
                    if (notFoundFailure != null) {
                        throw notFoundFailure;
                    }
                    if (formatFailure != null) {
                        throw formatFailure;
                    }
                    throw failure;
                }
            }
            // A result point callback hint cannot be served and fails as a bad cast.
            if (hints != null && hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK) != null) {
                throw new ClassCastException();
            }
            String text = decoded.getText();
            byte[] rawBytes = decoded.getRawBytes();
            System.currentTimeMillis();
            // The trailing 0 is passed as the result's timestamp.
            Result result = new Result(text, rawBytes, points, BarcodeFormat.AZTEC, 0);
            List byteSegments = decoded.getByteSegments();
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String ecLevel = decoded.getECLevel();
            if (ecLevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            // The detector's count comes from whichever pass succeeded; for example, 2 errors
            // corrected by the decoder and 1 by the detector are reported as 3.
            result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoded.getErrorsCorrected().intValue() + errorsCorrected);
            // The identifier is ]z followed by the decoder's symbology modifier, for example ]z0
            // for a modifier of 0.
            result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z" + decoded.getSymbologyModifier());
            return result;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged and unwrapped. Callers
            // therefore still receive NotFoundException or FormatException, although this override
            // declares neither.
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to the type parameter is erased, so the compiler accepts throwing a checked
     * exception without a declaration and the original object propagates. The return type only
     * allows writing throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
