// Stands for the packed Constraints of Compose ui-unit (androidx.compose.ui.unit.Constraints), whose
// value-class getters Java cannot call by their mangled names: h is minWidth, g is minHeight.
// An instance holds constraints in their packed form (a), as app/wallet/WalletRepository's prefetch keeps them.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package s2

import androidx.compose.ui.unit.Constraints

class a_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic fun h(constraints: Long): Int = Constraints(constraints).minWidth

        @JvmStatic fun g(constraints: Long): Int = Constraints(constraints).minHeight
    }
}
