package common;

import com.google.zxing.common.DecoderResult;

import java.util.List;

/** Stands for ZXing's DecoderResult as decoder/AztecReader reads it: its values as fields. */
public final class DecodedData {
    public final String text;
    public final byte[] rawBytes;
    public final List<byte[]> byteSegments;
    public final String errorCorrectionLevel;
    public final Integer errorsCorrected;
    public final int symbologyModifier;

    public DecodedData(DecoderResult result) {
        this.text = result.getText();
        this.rawBytes = result.getRawBytes();
        this.byteSegments = result.getByteSegments();
        this.errorCorrectionLevel = result.getECLevel();
        this.errorsCorrected = result.getErrorsCorrected();
        this.symbologyModifier = result.getSymbologyModifier();
    }
}
