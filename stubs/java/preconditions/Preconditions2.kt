@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Compose UI's Constraints.fitPrioritizingWidth, as a packed long.
package preconditions

import androidx.compose.ui.unit.Constraints

object Preconditions2 {
    fun constraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        Constraints.fitPrioritizingWidth(minWidth, maxWidth, minHeight, maxHeight).value
}
