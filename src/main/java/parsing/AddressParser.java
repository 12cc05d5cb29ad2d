package parsing;

import encoding.Bytes;

/** Fixed-width encodings of indexes (security/wots/WotsEngine: the WOTS+ secret key index). */
public final class AddressParser {
    private AddressParser() {
    }

    /** value as a size-byte big-endian array. */
    public static byte[] toFixedBytes(int size, int value) {
        byte[] out = new byte[size];
        Bytes.writeInt(value, out, 0, size);
        return out;
    }
}
