// Compose foundation's text context menu data under the names ui/util/ComposeUtilsKt.kt uses.
package content

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSeparator

typealias ContentEntries = androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
typealias ContentEntry = androidx.compose.foundation.text.contextmenu.data.TextContextMenuComponent

object EntrySeparator {
    val instance = TextContextMenuSeparator
}
