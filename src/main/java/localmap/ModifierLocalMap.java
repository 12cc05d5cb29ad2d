/*
 * Declares the two questions a provider answers: whether it has a value for a key, and what that
 * value is.
 */
package localmap;

import modifier.LocalKey;

/**
 * The values a modifier-local node provides, by key (Compose's ModifierLocalMap).
 */
public abstract class ModifierLocalMap {
    public abstract boolean accepts(LocalKey key);

    public abstract Object provide(LocalKey key);
}
