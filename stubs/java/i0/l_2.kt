// Stands for Compose UI's PointerInputEvent under its packed name (app/wallet/WalletRepository): I lists its
// pointers in the packed form Java reads (app.wallet.v_2).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package i0

import androidx.compose.ui.input.pointer.PointerInputEvent

class l_2(@JvmField val event: Any) {
    @JvmField val I: List<app.wallet.v_2> = (event as PointerInputEvent).pointers.map { app.wallet.v_2(it) }
}
