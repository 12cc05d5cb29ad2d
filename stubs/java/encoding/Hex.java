package encoding;

import java.math.BigInteger;

import org.web3j.utils.Numeric;

/** The wallet's hex helpers under the name the code uses; they hand on to web3j's Numeric. */
public final class Hex {
    private Hex() {
    }

    /** "0x"-prefixed lowercase hex. */
    public static String toHexString(byte[] bytes) {
        return Numeric.toHexString(bytes);
    }

    public static String toHexStringZeroPadded(BigInteger value, int size, boolean withPrefix) {
        return withPrefix ? Numeric.toHexStringWithPrefixZeroPadded(value, size) : Numeric.toHexStringNoPrefixZeroPadded(value, size);
    }

    public static byte[] hexToBytes(String hex) {
        return Numeric.hexStringToByteArray(hex);
    }
}
