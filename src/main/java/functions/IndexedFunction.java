/*
 * Maps an item to text by kind: only kind 7 is handled, and every other kind throws with its
 * number in the message.
 */
package functions;

import abi.AddressParser;
import kotlin.jvm.functions.Function1;

/** A transform chosen by kind; kind 7 turns a route address into its ABI word. */
public final class IndexedFunction implements Function1<Object, CharSequence> {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object item) {
        if (kind == 7) return AddressParser.encodeAddress((String) item);
        throw new IllegalArgumentException("kind " + kind);
    }
}
