package z3;

/**
 * Stands for ZXing's GenericGFPoly under its packed name (package-private in ZXing): a polynomial over
 * the field a_2, coefficients from the highest degree down, leading zeros dropped.
 */
public final class b_2 {
    private final a_2 field;
    private final int[] coefficients;

    public b_2(a_2 field, int[] coefficients) {
        if (coefficients.length == 0) throw new IllegalArgumentException();
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) first++;
        this.coefficients = java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    /** The degree. */
    public int d() {
        return coefficients.length - 1;
    }

    /** Whether this is the zero polynomial. */
    public boolean e() {
        return coefficients[0] == 0;
    }

    /** The coefficient of x^degree. */
    public int c(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    /** The value at x. */
    public int b(int x) {
        if (x == 0) return c(0);
        int result = 0;
        if (x == 1) {
            for (int coefficient : coefficients) result ^= coefficient;
            return result;
        }
        result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) result = field.c(x, result) ^ coefficients[i];
        return result;
    }

    /** The sum (which is also the difference). */
    public b_2 a(b_2 other) {
        // Unlike ZXing, which throws IllegalArgumentException when two polynomials come from
        // different fields, neither this sum nor the product g checks the field.
        if (e()) return other;
        if (other.e()) return this;
        int[] small = coefficients, large = other.coefficients;
        if (small.length > large.length) {
            small = other.coefficients;
            large = coefficients;
        }
        int[] sum = new int[large.length];
        int diff = large.length - small.length;
        System.arraycopy(large, 0, sum, 0, diff);
        for (int i = diff; i < large.length; i++) sum[i] = small[i - diff] ^ large[i];
        return new b_2(field, sum);
    }

    /** The product with another polynomial. */
    public b_2 g(b_2 other) {
        if (e() || other.e()) return field.c;
        int[] product = new int[coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < coefficients.length; i++)
            for (int j = 0; j < other.coefficients.length; j++)
                product[i + j] ^= field.c(coefficients[i], other.coefficients[j]);
        return new b_2(field, product);
    }

    /** The product with a scalar. */
    public b_2 f(int scalar) {
        if (scalar == 0) return field.c;
        if (scalar == 1) return this;
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) product[i] = field.c(coefficients[i], scalar);
        return new b_2(field, product);
    }

    /** The product with coefficient * x^degree. */
    public b_2 h(int degree, int coefficient) {
        if (degree < 0) throw new IllegalArgumentException();
        if (coefficient == 0) return field.c;
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) product[i] = field.c(coefficients[i], coefficient);
        return new b_2(field, product);
    }

    @Override
    public String toString() {
        // Gives the bare coefficient array, where ZXing writes the polynomial as a sum of terms in
        // x.
        return java.util.Arrays.toString(coefficients);
    }
}
