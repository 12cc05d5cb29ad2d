// Stands for Compose UI's InternalPointerEvent under its packed name (app/wallet/WalletRepository): built from
// the changes (j.q_2 of app.wallet.s_2) and the event, it hands on the real InternalPointerEvent.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package k0

import androidx.collection.LongSparseArray
import androidx.compose.ui.input.pointer.InternalPointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEvent

class p0_2(changes: j.q_2, input: i0.l_2) {
    @JvmField val event: Any = InternalPointerEvent(
        LongSparseArray<PointerInputChange>(changes.K).also {
            for (index in 0 until changes.K) {
                val value = changes.J[index]
                if (value !== j.r_2.a) it.put(changes.I[index], (value as app.wallet.s_2).change)
            }
        },
        input.event as PointerInputEvent,
    )
}
