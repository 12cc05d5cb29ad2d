package decoding;

import com.google.zxing.FormatException;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;

import common.DecodedData;

import decoder.DecoderResult;

/** Stands for ZXing's Aztec Decoder (decoder/AztecReader): decodes a detected symbol's bits. */
public final class AztecDecoder {
    public DecodedData decode(DecoderResult d) throws FormatException {
        return new DecodedData(new Decoder().decode(
                new AztecDetectorResult(d.bits, d.points, d.compact, d.nbDatablocks, d.nbLayers, d.shift)));
    }
}
