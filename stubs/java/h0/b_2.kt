// Stands for Compose foundation's StylusHandwritingNode (text.handwriting) under its packed name: the real node,
// with its focus state (private there) kept public for its pointer input block (h0.a_2).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package h0

import androidx.compose.foundation.text.handwriting.StylusHandwritingNode
import androidx.compose.ui.focus.FocusState

open class b_2(onHandwritingSlopExceeded: () -> Unit) : StylusHandwritingNode(onHandwritingSlopExceeded) {
    @JvmField var focused = false

    override fun onFocusEvent(focusState: FocusState) {
        focused = focusState.isFocused
        super.onFocusEvent(focusState)
    }
}
