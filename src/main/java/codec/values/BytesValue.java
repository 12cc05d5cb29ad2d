/*
 * Wraps a byte array as a value whose equality and hash follow the array contents, and builds one
 * from a big integer as its unsigned big-endian magnitude.
 */
package codec.values;

import java.math.BigInteger;
import java.util.Arrays;

public final class BytesValue implements Value {
    public static final byte[] EMPTY = new byte[0];
    public final byte[] bytes;

    public BytesValue(byte[] bytes) {
        this.bytes = bytes;
    }

    public static BytesValue fromBigInteger(BigInteger bigInt) {
        // Null, zero and negative inputs all yield the shared empty array, so zero is encoded as
        // no bytes at all.
        if (bigInt == null || bigInt.signum() < 1) {
            return new BytesValue(EMPTY);
        } else {
            byte[] bytes = bigInt.toByteArray();
            // toByteArray adds a leading zero byte when the top bit of the magnitude is set; 255
            // gives 00 FF, trimmed here to FF.
            if (bytes[0] == 0) {
                return new BytesValue(Arrays.copyOfRange(bytes, 1, bytes.length));
            } else {
                return new BytesValue(bytes);
            }
        }
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) return true;
        return that != null && BytesValue.class == that.getClass() && Arrays.equals(this.bytes, ((BytesValue) that).bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
