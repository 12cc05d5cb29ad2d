// The small callbacks of ui/util/ComposeUtilsKt.kt's text context menu code, by kind:
// 4 adds a node's menu items to a builder, 5 visits a traversed node (items or filter), 7 cancels a menu
// provider when its effect leaves.
package callbacks

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import overlay.OverlayState

class CallbackLambda(private val kind: Int, private val a: Any?, private val b: Any? = null) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        4 -> {
            val builder = arg!!.javaClass.getMethod("getBuilder").invoke(arg) as (TextContextMenuBuilderScope) -> Unit
            builder(a as TextContextMenuBuilderScope)
        }
        5 -> {
            val node = arg!!
            when (node.javaClass.simpleName) {
                "AddTextContextMenuDataComponentsNode" -> (a as (Any?) -> Any?)(node)
                "FilterTextContextMenuDataComponentsNode" ->
                    (b as (Any?) -> Any?)(node.javaClass.getMethod("getFilter").also { it.isAccessible = true }.invoke(node))
            }
            true
        }
        7 -> {
            (arg as DisposableEffectScope)
            object : DisposableEffectResult {
                override fun dispose() = (a as OverlayState).cancel()
            }
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
