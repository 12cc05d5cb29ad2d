// The click counter of a mouse selection (Compose foundation's ClicksCounter): the last down and the count.
package clicks

import androidx.compose.ui.platform.ViewConfiguration
import pointer.PointerChange

/**
 * Holds state only: unlike Compose foundation's ClicksCounter, it has no update that counts
 * clicks, so clicks and lastChange change only when callers set them.
 */
class ClicksCounter(val config: ViewConfiguration) {
    var lastChange: PointerChange? = null
    var clicks: Int = 0
}
