// Compose UI's Density and Constraints accessors under the names ui/util/ComposeUtilsKt.kt uses.
package unit

import androidx.compose.ui.unit.Constraints

/** Constraints as their packed long. */
object FlingMath {
    fun hasBoundedWidth(c: Long): Boolean = Constraints(c).hasBoundedWidth
    fun maxWidth(c: Long): Int = Constraints(c).maxWidth
    fun minWidth(c: Long): Int = Constraints(c).minWidth
    fun maxHeight(c: Long): Int = Constraints(c).maxHeight
}
