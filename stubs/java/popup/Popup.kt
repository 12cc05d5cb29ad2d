// Compose UI's Popup, PopupProperties and SecureFlagPolicy under the names ui/util/ComposeUtilsKt.kt uses.
package popup

import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy

typealias SecurePolicy = SecureFlagPolicy

/** PopupProperties that take no focus and are not clipped to the window, with the given secure policy. */
fun LayerOptions(focusable: Boolean, securePolicy: SecureFlagPolicy, clippingEnabled: Boolean): PopupProperties =
    PopupProperties(focusable = focusable, securePolicy = securePolicy, clippingEnabled = clippingEnabled)
