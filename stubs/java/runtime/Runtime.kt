// Compose runtime names used by ui/util/ComposeUtilsKt.kt: the real Composer, states and composition locals.
package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

typealias Composer = androidx.compose.runtime.Composer
typealias ValueState = MutableState<Any?>

/** Composer.Empty: the value of a slot that nothing has remembered yet. */
object ComposerMarkers {
    val empty: Any = Composer.Empty
}

/** mutableStateOf(value, policy). */
fun ComposeState(value: Any?, policy: SnapshotMutationPolicy<Any?>): MutableState<Any?> = mutableStateOf(value, policy)

object SlotKind {
    val structural: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}
