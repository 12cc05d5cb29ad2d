/*
 * Carries the state a focus node provides and the callback it runs when locals change.
 */
package focus;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function1;

import modifier.ModifierLocalReader;

/**
 * The element of a modifier-local node: it provides FocusState.ACTIVE, the value of its state holder, to
 * the nodes below it, and onLocalsUpdated (when set) hears, with a reader, that a local it read changed.
 */
public final class FocusTarget {
    /**
     * Starts null; under structural equality, writing a value equal to the current one is not
     * recorded as a change, so readers are not invalidated.
     */
    public final MutableState stateHolder = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final Function1<ModifierLocalReader, ?> onLocalsUpdated;

    public FocusTarget(Function1<ModifierLocalReader, ?> onLocalsUpdated) {
        this.onLocalsUpdated = onLocalsUpdated;
    }
}
