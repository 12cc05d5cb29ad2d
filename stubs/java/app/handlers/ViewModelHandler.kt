// Stands for a packed Compose foundation lambda (kind 10, the only one the code builds): TextFieldSelectionState's
// onDrag of the cursor handle, which moves the dragged handle by each drag amount.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.handlers

import androidx.compose.foundation.text.Handle
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState

@Suppress("UNUSED_PARAMETER")
class ViewModelHandler(kind: Int, private val viewModel: TextFieldSelectionState) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Unlike Compose's onDrag, this moves only the handle, not the text cursor.
        viewModel.updateHandleDragging(Handle.Cursor, viewModel.handleDragPosition + dragAmount)
    }
}
