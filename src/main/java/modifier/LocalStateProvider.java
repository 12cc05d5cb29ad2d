/*
 * Provides one key's value from a Compose MutableState that starts null. Reads of it inside
 * composition or snapshot observers are tracked.
 */
package modifier;

import checks.Checks;

import localmap.ModifierLocalMap;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class LocalStateProvider extends ModifierLocalMap {
    public final LocalKey key;
    public final MutableState state;

    public LocalStateProvider(LocalKey key2) {
        this.key = key2;
        // Under the structural policy, writing a value equal to the current one does not count as
        // a change.
        this.state = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final boolean accepts(LocalKey key2) {
        return key2 == this.key;
    }

    @Override
    public final Object provide(LocalKey key2) {
        if (key2 != this.key) {
            Checks.fail("Check failed.");
        }
        return this.state.getValue();
    }
}
