package w6;

/**
 * Stands for Bouncy Castle's ML-KEM number-theoretic-transform constants under their packed name
 * (package-private in Bouncy Castle): a holds the 128 zetas, 17^bitrev7(i) in Montgomery form modulo
 * q = 3329, made here from that rule; b is the Montgomery reduction a * 2^-16 mod q.
 */
public final class b_2 {
    public static final short[] a = new short[128];

    static {
        for (int i = 0; i < 128; i++) {
            int exponent = Integer.reverse(i) >>> 25;
            long power = 1;
            for (int k = 0; k < exponent; k++) power = power * 17 % 3329;
            a[i] = (short) (power * 65536 % 3329);
        }
    }

    private b_2() {
    }

    public static short b(int value) {
        short u = (short) (value * 62209);
        return (short) ((value - u * 3329) >> 16);
    }
}
