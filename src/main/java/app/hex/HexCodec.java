/*
 * Converts between bytes and hex text through the shared encoder. decode passes the whole string
 * to encoder.a. encode reads in from index 0, maps each byte's high nibble and then its low nibble
 * through encoder's table a, and writes the output in blocks of at most 36 input bytes. A failure
 * on either path is rethrown as s_2 with code 1 or 2, and the cause is stored in field I.
 */
package app.hex;

import g6.s_2;

import java.io.ByteArrayOutputStream;

public abstract class HexCodec {

    public static final v9.a_2 encoder = new v9.a_2();

    public static byte[] decode(String hex) {
        try {
            return encoder.a(hex, hex.length());
        } catch (Exception e) {
            s_2 exception = new s_2("exception decoding Hex string: " + e.getMessage(), 1);
            exception.I = e;
            throw exception;
        }
    }

    public static byte[] encode(int l, byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            v9.a_2 hexEncoder = encoder;
            hexEncoder.getClass();
            byte[] buffer = new byte[72];
            if (l < 0) {
                return out.toByteArray();
            }
            int offset = 0;
            // Example: l = 80 runs blocks of 36, 36 and 8 and gives 160 output bytes; an l larger
            // than in.length fails inside the loop and is rethrown with code 2.
            while (l > 0) {
                int min = Math.min(36, l);
                int end = offset + min;
                int written = 0;
                for (int index = offset; index < end; index++) {
                    byte value = in[index];
                    int next = written + 1;
                    byte[] table = hexEncoder.a;
                    buffer[written] = table[(value & 255) >>> 4];
                    written += 2;
                    buffer[next] = table[value & 15];
                }
                out.write(buffer, 0, written);
                l -= min;
                offset = end;
            }
            return out.toByteArray();
        } catch (Exception e) {
            s_2 exception = new s_2("exception encoding Hex string: " + e.getMessage(), 2);
            exception.I = e;
            throw exception;
        }
    }
}
