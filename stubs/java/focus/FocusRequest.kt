// FocusRequester.requestFocus under the name ui/util/ComposeUtilsKt.kt uses.
package focus

import androidx.compose.ui.focus.FocusRequester

object FocusRequest {
    fun request(r: FocusRequester) = r.requestFocus()
}
