// Stands for a packed suspend block of Compose foundation (kind 1, the only one the code builds): the block
// that TextContextMenuGestureNode.tryShowContextMenu launches, which runs the node's onPreShowContextMenu
// and then asks the menu provider to show the menu of the data provider.
package b6

import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ui.input.ContextMenuNode

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class e_2(private val node: Any?, private val provider: Any?, private val data: Any?, completion: Continuation<*>?,
    kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launched: CoroutineScope) {
        (node as ContextMenuNode).config?.let { (it as suspend () -> Unit).invoke() }
        (provider as TextContextMenuProvider).showTextContextMenu(data as TextContextMenuDataProvider)
    }
}
