package text.style;

/**
 * Stands for an R8 outline in Compose's toString methods: appends a value and a closing char.
 */
public final class StringBuilderUtil {
    public static String appendAndBuild(StringBuilder sb, float value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
