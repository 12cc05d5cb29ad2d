/*
 * Places a number between two texts: format(3, "got ", " bytes") gives "got 3 bytes".
 */
package security.wots;

/** Message text with a number between two parts. */
public final class Messages {
    private Messages() {
    }

    public static String format(int n, String before, String after) {
        return before + n + after;
    }
}
