// Stands for a packed Compose foundation lambda (kind 1, the only one the code builds): TextFieldSelectionState's
// onDragStart of the cursor handle, which drags the handle from the bottom centre of the cursor.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.actions

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.getAdjustedCoordinates
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState

@Suppress("UNUSED_PARAMETER")
class ViewModelAction(private val viewModel: TextFieldSelectionState, kind: Int) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        viewModel.isInTouchMode = true
        viewModel.updateHandleDragging(Handle.Cursor, getAdjustedCoordinates(viewModel.getCursorRect().bottomCenter))
    }
}
