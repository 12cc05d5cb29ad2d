// Stands for Compose UI's AndroidComposeView (internal) under its packed name (app/wallet/WalletRepository,
// app/wallet/ui/CacheFlushTask): it wraps the real view and hands on to it. E maps a packed screen position to
// the local one; getRoot gives its root LayoutNode; p1 registers the wrapped views, and l invalidates the
// drawing layers of a LayoutNode tree.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package w1

import androidx.collection.MutableObjectList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PositionCalculator
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner

class u_2(private val view: Any) {
    init {
        synchronized(p1) { p1.add(this) }
    }

    fun E(position: Long): Long = (view as PositionCalculator).screenToLocal(Offset(position)).packedValue

    fun getRoot(): Any = (view as Owner).root

    companion object {
        @JvmField val p1 = MutableObjectList<u_2>()

        @JvmStatic
        fun l(root: Any) {
            val node = root as LayoutNode
            node.invalidateLayers()
            node.children.forEach { l(it) }
        }
    }
}
