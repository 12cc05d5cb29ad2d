package codec;

import java.math.BigInteger;

import org.web3j.utils.Numeric;

/**
 * The app's hex helpers (the code also imported them as encoding.Hex) under the name it uses; they
 * hand on to web3j's Numeric. Several callers name one helper differently, so some have two names.
 */
public final class Hex {
    private Hex() {
    }

    public static byte[] fromHex(String hex) {
        return Numeric.hexStringToByteArray(hex);
    }

    public static byte[] hexToBytes(String hex) {
        return fromHex(hex);
    }

    /** "0x"-prefixed lowercase hex. */
    public static String toHex(byte[] bytes) {
        return Numeric.toHexString(bytes);
    }

    public static String toHexString(byte[] bytes) {
        return toHex(bytes);
    }

    /** A JSON-RPC quantity: "0x0", "0x38". */
    public static String toQuantity(BigInteger value) {
        return Numeric.encodeQuantity(value);
    }

    public static String toHex(BigInteger value) {
        return toQuantity(value);
    }

    /** size hex digits, zero-padded on the left, with or without "0x". */
    public static String toPaddedHex(BigInteger value, int size, boolean withPrefix) {
        return withPrefix ? Numeric.toHexStringWithPrefixZeroPadded(value, size) : Numeric.toHexStringNoPrefixZeroPadded(value, size);
    }

    public static String toHexStringZeroPadded(BigInteger value, int size, boolean withPrefix) {
        return toPaddedHex(value, size, withPrefix);
    }
}
