/*
 * Provides the focus state of its FocusTarget owner, and only under the FocusState.ACTIVE key.
 */
package modifier;

import checks.Checks;

import focus.FocusState;
import focus.FocusTarget;

import localmap.ModifierLocalMap;

public final class FocusLocalProvider extends ModifierLocalMap {
    public FocusTarget owner;

    @Override
    public final boolean accepts(LocalKey key) {
        return key == FocusState.ACTIVE;
    }

    @Override
    public final Object provide(LocalKey key) {
        if (key != FocusState.ACTIVE) {
            Checks.fail("Check failed.");
        }
        // owner must be assigned before any lookup reaches this line.
        return this.owner.stateHolder.getValue();
    }
}
