// Compose UI's LocalView and LocalViewConfiguration under the names ui/util/ComposeUtilsKt.kt uses.
package platform

import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration

object AndroidLocals {
    val view = LocalView
}

object ComposeLocals {
    val viewConfiguration = LocalViewConfiguration
}
