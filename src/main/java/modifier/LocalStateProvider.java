package modifier;

import checks.Checks;

import localmap.AddressParser;

import snapshot.ObservableState;
import snapshot.SnapshotStates;

/**
 * Provides exactly one key, read from an observable state.
 */
public final class LocalStateProvider extends AddressParser {
    public final LocalKey key;
    public final ObservableState state;

    public LocalStateProvider(LocalKey key2) {
        this.key = key2;
        // The state starts as null, so reads before any value is set return null.
        this.state = SnapshotStates.mutableStateOf(null);
    }

    @Override
    public final boolean accepts(LocalKey key2) {
        return key2 == this.key;
    }

    @Override
    public final Object provide(LocalKey key2) {
        // Other keys fail the check, so callers test accepts first.
        if (key2 != this.key) {
            Checks.fail("Check failed.");
        }
        return this.state.getValue();
    }
}
