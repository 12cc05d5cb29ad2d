/*
 * Holds an untyped list of items as a value; equality stays identity-based.
 */
package codec.values;

import java.util.ArrayList;

public final class ListValue implements Value {
    public final ArrayList items;

    public ListValue(ArrayList items) {
        this.items = items;
    }
}
