/*
 * Checks, without a device, the static checks RpcClient and GasBuffer put on node URLs,
 * quantities, swap quotes and gas limits. Each case passes a valid input and then inputs that must
 * throw IllegalArgumentException.
 */
package exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;

import org.junit.Test;

/** The checks RpcClient puts on node URLs and on what nodes answer. */
public class RpcClientTest {
    @Test
    public void customNodesMustBePlainHttps() {
        assertEquals("https://node.custom.example/rpc", RpcClient.normalizeRpcUrl(" https://node.custom.example/rpc "));
        // Each of these breaks one rule: plain http, user info before the host, a query string, or
        // a fragment.
        for (String bad : new String[]{"http://node.custom.example", "https://user@node.custom.example", "https://node.custom.example/?key=1", "https://node.custom.example/#x"})
            assertThrows(bad, IllegalArgumentException.class, () -> RpcClient.normalizeRpcUrl(bad));
    }

    @Test
    public void answersAreCheckedBeforeUse() {
        assertEquals(BigInteger.valueOf(56), RpcClient.parseQuantity("0x38"));
        assertThrows(IllegalArgumentException.class, () -> RpcClient.parseQuantity("0x"));
        assertThrows(IllegalArgumentException.class, () -> RpcClient.parseQuantity(56));
        // Four 64-digit words in a row: 32, then 2, then the amounts 1000 and 987. decodeQuote
        // must return the last amount, and must refuse the quote when the amount it is asked about
        // (999) is not the first one, or when the last amount is 0.
        String quote = "0x" + word(32) + word(2) + word(1000) + word(987);
        assertEquals(BigInteger.valueOf(987), RpcClient.decodeQuote(quote, BigInteger.valueOf(1000), 2));
        assertThrows(IllegalArgumentException.class, () -> RpcClient.decodeQuote(quote, BigInteger.valueOf(999), 2));
        assertThrows(IllegalArgumentException.class, () -> RpcClient.decodeQuote("0x" + word(32) + word(2) + word(1000) + word(0), BigInteger.valueOf(1000), 2));
        // 21000 plus a fifth is 25200, which fits under the 1000000 cap; under a 25000 cap the
        // same buffer must be refused.
        assertEquals(BigInteger.valueOf(25200), GasBuffer.applyGasBuffer(BigInteger.valueOf(21000), BigInteger.valueOf(1000000)));
        assertThrows(IllegalArgumentException.class, () -> GasBuffer.applyGasBuffer(BigInteger.valueOf(21000), BigInteger.valueOf(25000)));
    }

    /**
     * Left-pads the value in hex to 64 digits, the width of one 32-byte word in the quote.
     */
    private static String word(long value) {
        return String.format("%064x", value);
    }
}
