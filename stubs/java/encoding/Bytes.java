package encoding;

/**
 * Byte and bit helpers of the XMSS WOTS+ code (security/wots): bit lengths, and big-endian words
 * written into address and index arrays.
 */
public final class Bytes {
    private Bytes() {
    }

    /** The number of bits needed to write v: toValue(16) - 1 is log2(16) = 4. */
    public static int toValue(int v) {
        return 32 - Integer.numberOfLeadingZeros(v);
    }

    /** Writes v big-endian into the len bytes at a[off], zero-filled on the left. */
    public static void writeInt(int v, byte[] a, int off, int len) {
        long value = v & 0xffffffffL;
        for (int i = off + len - 1; i >= off; i--, value >>>= 8) {
            a[i] = (byte) value;
        }
    }
}
