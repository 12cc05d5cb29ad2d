package codec;

import java.math.BigInteger;

import org.web3j.utils.Numeric;

/** RpcClient's hex helpers under the name it uses; they hand on to web3j's Numeric. */
public final class Hex {
    private Hex() {
    }

    public static byte[] fromHex(String hex) {
        return Numeric.hexStringToByteArray(hex);
    }

    /** "0x"-prefixed lowercase hex. */
    public static String toHex(byte[] bytes) {
        return Numeric.toHexString(bytes);
    }

    /** A JSON-RPC quantity: "0x0", "0x38". */
    public static String toQuantity(BigInteger value) {
        return Numeric.encodeQuantity(value);
    }
}
