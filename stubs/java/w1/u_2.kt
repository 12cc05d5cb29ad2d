// Stands for Compose UI's PositionCalculator under its packed name (app/wallet/WalletRepository): E maps a
// packed screen position to the local one, handing on to the real calculator.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package w1

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PositionCalculator

class u_2(private val calculator: Any) {
    fun E(position: Long): Long = (calculator as PositionCalculator).screenToLocal(Offset(position)).packedValue
}
