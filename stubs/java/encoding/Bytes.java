package encoding;

/**
 * A byte helper of the XMSS WOTS+ code (security/wots): big-endian words written into address and
 * index arrays.
 */
public final class Bytes {
    private Bytes() {
    }

    /** Writes v big-endian into the len bytes at a[off], zero-filled on the left. */
    public static void writeInt(int v, byte[] a, int off, int len) {
        long value = v & 0xffffffffL;
        for (int i = off + len - 1; i >= off; i--, value >>>= 8) {
            a[i] = (byte) value;
        }
    }
}
