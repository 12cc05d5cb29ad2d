package decoding;

import com.google.zxing.FormatException;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.common.DecoderResult;

import decoder.AztecDetectorResult;

/** Stands for ZXing's Aztec Decoder (decoder/AztecReader): decodes a detected symbol's bits. */
public final class AztecDecoder {
    public DecoderResult decode(AztecDetectorResult d) throws FormatException {
        return new Decoder().decode(
                new com.google.zxing.aztec.AztecDetectorResult(d.bits, d.points, d.compact, d.nbDatablocks, d.nbLayers, d.shift));
    }
}
