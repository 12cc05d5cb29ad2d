package security.wots;

public abstract class NamedParameters
{
    public final String algorithmName;
    public final int encodedId;

    public NamedParameters(final String algorithmName, final int encodedId) {
        this.encodedId = encodedId;
        this.algorithmName = algorithmName;
    }

    /**
     * Width 16 is fixed in the name, so formatName(32, 67, "SHA-256") gives "SHA-256-32-16-67".
     */
    public static String formatName(final int n, final int n2, final String s) {
        return s + "-" + n + "-16-" + n2;
    }

    /**
     * Each extra number is appended after another hyphen.
     */
    public static String formatNameWithExtra(final String s, final int n, final int n2, final int n3) {
        return formatName(n, n2, s) + "-" + n3;
    }

    public static String formatNameWithExtras(final String s, final int n, final int n2, final int n3, final int n4) {
        return formatNameWithExtra(s, n, n2, n3) + "-" + n4;
    }

    @Override
    public final String toString() {
        return this.algorithmName;
    }
}
