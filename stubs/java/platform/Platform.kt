// Compose UI's composition locals and ViewConfiguration under the names ui/util/ComposeUtilsKt.kt uses.
package platform

import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration

typealias TouchConfig = androidx.compose.ui.platform.ViewConfiguration

object AndroidLocals {
    val view = LocalView
}

object ComposeLocals {
    val viewConfiguration = LocalViewConfiguration
}
