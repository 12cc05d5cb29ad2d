// Stands for Compose ui-text's TextFieldValue (text.input) members that Java cannot call by their mangled
// names: a is copy (mask bit 0 keeps the text, 1 the selection, 2 the composition), b the packed selection.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package l2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

object s_2 {
    @JvmStatic
    fun a(value: TextFieldValue, text: AnnotatedString, selection: Long, mask: Int): TextFieldValue = value.copy(
        if (mask and 1 != 0) value.annotatedString else text,
        if (mask and 2 != 0) value.selection else TextRange(selection),
        if (mask and 4 != 0) value.composition else null)

    @JvmStatic
    fun b(value: TextFieldValue): Long = value.selection.packedValue
}
