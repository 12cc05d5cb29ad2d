// Stands for Compose ui-text's TextRange (androidx.compose.ui.text) under its packed name: b is equals of two
// packed ranges (equals-impl0).
package g2

object m0_2 {
    @JvmStatic
    fun b(first: Long, second: Long): Boolean = first == second
}
