/*
 * Shared provider that accepts no key, so a lookup never takes a value from it; provide throws
 * IllegalStateException if called anyway.
 */
package modifier;

import localmap.ModifierLocalMap;

public final class EmptyLocalProvider extends ModifierLocalMap {
    public static final EmptyLocalProvider INSTANCE = new EmptyLocalProvider();

    @Override
    public final boolean accepts(LocalKey key) {
        return false;
    }

    @Override
    public final Object provide(LocalKey key) {
        throw new IllegalStateException("");
    }
}
