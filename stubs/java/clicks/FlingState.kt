// The click counter of a mouse selection (Compose foundation's ClicksCounter): the last down and the count.
package clicks

import androidx.compose.ui.platform.ViewConfiguration
import pointer.Task

class FlingState(val config: ViewConfiguration) {
    var lastChange: Task? = null
    var clicks: Int = 0
}
