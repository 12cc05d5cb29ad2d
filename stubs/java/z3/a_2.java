package z3;

/**
 * Stands for ZXing's GenericGF (Galois field GF(2^m)) under its packed name (app/wallet/WalletRepository):
 * ZXing keeps its tables and arithmetic package-private, so this builds them itself from the field's
 * primitive polynomial. a is the exponent table, b the logarithm table, c and d the polynomials 0 and 1,
 * e the size and g the generator base; h is the QR code field GF(256), x^8 + x^4 + x^3 + x^2 + 1.
 */
public final class a_2 {
    public static final a_2 h = new a_2(0x011D, 256, 0);

    public final int[] a;
    public final int[] b;
    public final b_2 c;
    public final b_2 d;
    public final int e;
    public final int g;

    public a_2(int primitive, int size, int generatorBase) {
        this.e = size;
        this.g = generatorBase;
        this.a = new int[size];
        this.b = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            a[i] = x;
            x <<= 1;
            if (x >= size) x = (x ^ primitive) & (size - 1);
        }
        for (int i = 0; i < size - 1; i++) b[a[i]] = i;
        this.c = new b_2(this, new int[] {0});
        this.d = new b_2(this, new int[] {1});
    }

    /** The monomial coefficient * x^degree. */
    public b_2 a(int degree, int coefficient) {
        if (degree < 0) throw new IllegalArgumentException();
        if (coefficient == 0) return c;
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new b_2(this, coefficients);
    }

    /** The multiplicative inverse. */
    public int b(int value) {
        if (value == 0) throw new ArithmeticException();
        return a[e - b[value] - 1];
    }

    public int c(int left, int right) {
        if (left == 0 || right == 0) return 0;
        return a[(b[left] + b[right]) % (e - 1)];
    }
}
