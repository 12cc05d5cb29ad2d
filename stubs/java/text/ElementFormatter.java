package text;

/** The transform of a joinToString call: the text of one element. */
public interface ElementFormatter {
    CharSequence format(Object element);
}
