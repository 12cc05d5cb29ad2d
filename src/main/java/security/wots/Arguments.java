/*
 * Guards WOTS+ inputs before any hashing: a null array throws NullPointerException and a wrong
 * length throws IllegalArgumentException, so callers can then rely on exactly n bytes.
 */
package security.wots;

/** Argument checks of the WOTS+ code. */
public final class Arguments {
    private Arguments() {
    }

    /** A missing array or one whose length is not n is refused, named in the message. */
    public static void requireLength(byte[] array, int n, String name) {
        if (array == null) {
            throw new NullPointerException(name + " == null");
        }
        if (array.length != n) {
            throw new IllegalArgumentException("size of " + name + " needs to be equal to size of digest");
        }
    }
}
