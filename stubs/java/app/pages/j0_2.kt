// Stands for Compose foundation's KeyMapping (androidx.compose.foundation.text) under its packed name: a is
// map, the key command of a key event (Java cannot call the real member, whose name is mangled).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.pages

import android.view.KeyEvent
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.KeyMapping

class j0_2(private val mapping: KeyMapping) {
    fun a(event: KeyEvent): KeyCommand? = mapping.map(androidx.compose.ui.input.key.KeyEvent(event))
}
