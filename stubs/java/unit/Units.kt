@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Compose UI's Constraints as their packed long, for ui/util/ComposeUtilsKt.kt.
package unit

import androidx.compose.ui.unit.Constraints

/** Constraints as their packed long. */
object PackedConstraints {
    fun hasBoundedWidth(c: Long): Boolean = Constraints(c).hasBoundedWidth
    fun maxWidth(c: Long): Int = Constraints(c).maxWidth
    fun minWidth(c: Long): Int = Constraints(c).minWidth
    fun maxHeight(c: Long): Int = Constraints(c).maxHeight

    /** Constraints.fitPrioritizingWidth, packed. */
    fun fitPrioritizingWidth(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        Constraints.fitPrioritizingWidth(minWidth, maxWidth, minHeight, maxHeight).value
}
