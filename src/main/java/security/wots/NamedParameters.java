/*
 * Base for named parameter sets, holding a display name and an encoded id, plus static helpers
 * that build lookup keys. formatName(32, 67, "SHA-256") yields "SHA-256-32-16-67"; the two
 * variants append "-height" and then "-layers".
 */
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
     * Takes the digest size first and the algorithm name last, unlike the two variants below.
     */
    public static String formatName(final int digestSize, final int len, final String algorithmName) {
        return algorithmName + "-" + digestSize + "-16-" + len;
    }

    public static String formatNameWithExtra(final String algorithmName, final int digestSize, final int len, final int height) {
        return formatName(digestSize, len, algorithmName) + "-" + height;
    }

    public static String formatNameWithExtras(final String algorithmName, final int digestSize, final int len, final int height, final int layers) {
        return formatNameWithExtra(algorithmName, digestSize, len, height) + "-" + layers;
    }

    @Override
    public final String toString() {
        return this.algorithmName;
    }
}
