/*
 * Holds one shared key whose value, without a provider above, is null.
 */
package focus;

import modifier.LocalKey;

/**
 * The modifier-local key that a FocusTarget provides; no provider above gives null.
 */
public final class FocusState {
    public static final LocalKey ACTIVE = new LocalKey(() -> null);
}
