// The text context menu's composition local and content (Compose foundation's text.contextmenu).
package overlay

import androidx.compose.foundation.text.contextmenu.provider.LocalTextContextMenuToolbarProvider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

object ComposeIcons {
    @Suppress("UNCHECKED_CAST")
    val local = LocalTextContextMenuToolbarProvider as androidx.compose.runtime.ProvidableCompositionLocal<Any?>
}

/**
 * The content of a text context menu area: the content in a box laid out by modifier, whose coordinates
 * the state keeps as the menu's anchor, then the menu of the provider anchored there.
 */
class RenderLambda(
    private val modifier: Modifier,
    private val anchor: MutableState<Any?>,
    private val content: (Composer, Int) -> Unit,
    private val provider: OverlayState
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        ui.util.renderScaffold(modifier.onGloballyPositioned { anchor.value = it }, { c: Composer, f: Int ->
            content(c, 0)
            provider.contextMenu({ anchor.value as LayoutCoordinates }, c)
        }, composer, 0)
    }
}
