package v9;

import java.io.IOException;

import org.bouncycastle.util.encoders.HexEncoder;

/**
 * Stands for Bouncy Castle's HexEncoder under its packed name (app/hex/HexCodec): field a is the
 * encoding table, and a(String, int) is the strict decode, which HexEncoder keeps package-private.
 */
public final class a_2 extends HexEncoder {
    public final byte[] a = encodingTable;

    /** Decodes the first len characters: an odd count or a non-hex character throws. */
    public byte[] a(String s, int len) throws IOException {
        // Unlike decodeStrict: no offset, no range check, so too large a len fails in charAt.
        if ((len & 1) != 0) {
            throw new IOException("a hexadecimal encoding must have an even number of characters");
        }
        byte[] out = new byte[len >>> 1];
        for (int i = 0; i < out.length; i++) {
            int v = decodingTable[s.charAt(2 * i)] << 4 | decodingTable[s.charAt(2 * i + 1)];
            if (v < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            out[i] = (byte) v;
        }
        return out;
    }
}
