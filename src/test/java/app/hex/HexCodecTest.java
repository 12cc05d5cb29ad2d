/*
 * Tests HexCodec's decoding of mixed-case hex, its encoding of a prefix of an array, and its exact
 * messages on bad input.
 */
package app.hex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class HexCodecTest {
    @Test
    public void decodesStrictlyAndEncodesTheFirstBytes() {
        assertArrayEquals(new byte[] {0x0a, (byte) 0xff, 0x7e}, HexCodec.decode("0aFF7e"));
        byte[] in = new byte[100];
        // i × 37 wraps in the byte cast, e.g. i 7 gives 259, stored as 3, so the input spans low
        // and high byte values.
        for (int i = 0; i < in.length; i++) in[i] = (byte) (i * 37);
        // more than one 36-byte block, and only the first l bytes
        assertEquals(Hex.toHexString(in, 0, 90), new String(HexCodec.encode(90, in)));
        // A negative length encodes nothing.
        assertEquals(0, HexCodec.encode(-1, in).length);
    }

    @Test
    public void badHexThrowsWithItsMessage() {
        // One case has a non-hex character, the other an odd count of digits.
        String[][] cases = {{"0g", "invalid characters encountered in Hex string"},
                {"abc", "a hexadecimal encoding must have an even number of characters"}};
        for (String[] c : cases) {
            try {
                HexCodec.decode(c[0]);
                fail(c[0]);
            } catch (g6.s_2 e) {
                // Each message is a common prefix followed by the specific reason.
                assertEquals("exception decoding Hex string: " + c[1], e.getMessage());
            }
        }
    }
}
