/*
 * Checks ComposeUtilsKt's digest and hmacSha512 against fixed expected outputs written as
 * lowercase hex with Bouncy Castle's Hex encoder. Each test is a single call on fixed input and
 * needs no Android runtime, so the class uses no Robolectric runner.
 */
package ui.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

/** The hashes the wallet calls: Keccak-256 (transaction hashes, selectors) and HMAC-SHA512 (BIP32 master key). */
public class DigestTest {
    @Test
    public void digestIsKeccak256() {
        // The digest of empty input is compared in full.
        assertEquals("c5d2460186f7233c927e7db2dcc703c0e500b653ca82273b7bfad8045d85a470",
                Hex.toHexString(ComposeUtilsKt.digest(new byte[0])));
        // the ERC-20 transfer selector
        byte[] selector = ComposeUtilsKt.digest("transfer(address,uint256)".getBytes(StandardCharsets.US_ASCII));
        // Only the first four bytes of the digest are compared.
        assertEquals("a9059cbb", Hex.toHexString(selector, 0, 4));
    }

    @Test
    public void hmacSha512MatchesRfc4231() {
        // The key is twenty bytes all set to 0x0b, and the whole 64-byte MAC is compared.
        byte[] key = new byte[20];
        Arrays.fill(key, (byte) 0x0b);
        byte[] mac = ComposeUtilsKt.hmacSha512(key, "Hi There".getBytes(StandardCharsets.US_ASCII));
        assertEquals("87aa7cdea5ef619d4ff0b4241a1d6cb02379f4e2ce4ec2787ad0b30545e17cde"
                + "daa833b7d6b8a702038b274eaea3f4e4be9d914eeb61f1702e696c203a126854", Hex.toHexString(mac));
    }
}
