/*
 * Builds strings from lists in the style of Kotlin's joinToString with a default-argument mask. It
 * also offers a fail helper that always throws UnsupportedOperationException.
 */
package format;

import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class Joiner {
    // Set bits in mask select defaults: 1 separator, 2 prefix, 4 postfix, 32 no transform.
    public static final String joinToString(List<?> list, String separator, Function1<Object, ? extends CharSequence> transform, int mask) {
        int count = 0;
        String separator2 = (mask & 1) != 0 ? ", " : separator;
        // With bits 2 and 4 clear, the output is wrapped as a bracketed block. Mask 0 with
        // separator "; " and elements a, b gives "[", newline, tab, "a; b", newline, "]".
        String prefix = (mask & 2) != 0 ? "" : "[\n\t";
        String postfix = (mask & 4) != 0 ? "" : "\n]";
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        for (Object element : list) {
            if (++count > 1) {
                sb.append(separator2);
            }
            // Without a transform, null appends "null", a Character appends as a char and any
            // other object uses toString.
            if (transform != null) {
                sb.append(transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                sb.append((CharSequence) element);
            } else if (element instanceof Character) {
                sb.append(((Character) element).charValue());
            } else {
                sb.append(element.toString());
            }
        }
        sb.append(postfix);
        return sb.toString();
    }

    public static final void fail(String message) {
        throw new UnsupportedOperationException(message);
    }
}
