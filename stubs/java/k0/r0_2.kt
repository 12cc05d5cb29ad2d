// Stands for Compose foundation's TextFieldPreparedSelection (text.selection) under its packed name, around the
// real one: f is its selection (a packed TextRange) and g its text, which Java reads as fields (the real
// getter of the selection has a mangled name); sync copies them from the real one after a command ran.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package k0

import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.foundation.text.selection.TextPreparedSelectionState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

class r0_2(value: TextFieldValue, offsetMapping: OffsetMapping, layoutResultProxy: TextLayoutResultProxy?,
    state: TextPreparedSelectionState) {
    @JvmField val selection = TextFieldPreparedSelection(value, offsetMapping, layoutResultProxy, state)
    @JvmField var f: Long = selection.selection.packedValue
    @JvmField var g: AnnotatedString = selection.annotatedString

    fun sync() {
        f = selection.selection.packedValue
        g = selection.annotatedString
    }
}
