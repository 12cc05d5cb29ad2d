// Stands for parts of Compose foundation's TextFieldSelectionState under the renamed names that
// PrefetchCoroutine.kt uses: PrefetchScopeBlock is the coroutineScope block of its
// cursor handle gestures; ViewModelCallback (kinds 0 and 1) the drag's end and cancel, both onDragStop.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package app.pages

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/** Launches, undispatched, the touch mode watch (kind 1), the handle drag (kind 2) and the tap that toggles the toolbar. */
@Suppress("UNUSED_PARAMETER")
class PrefetchScopeBlock(private val store: PointerInputScope, private val viewModel: TextFieldSelectionState, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = PrefetchCoroutine(store, viewModel, null, 1) as suspend CoroutineScope.() -> Unit)
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = PrefetchCoroutine(store, viewModel, null, 2) as suspend CoroutineScope.() -> Unit)
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            store.detectTapGestures(onTap = {
                viewModel.updateTextToolbarState(if (viewModel.textToolbarShown) TextToolbarState.None else TextToolbarState.Cursor)
            })
        }
    }
}

/** onDragStop: a cursor handle drag that had started ends. */
@Suppress("UNUSED_PARAMETER")
class ViewModelCallback(private val viewModel: TextFieldSelectionState, kind: Int) : () -> Unit {
    override fun invoke() {
        if (viewModel.draggingHandle == Handle.Cursor) viewModel.clearHandleDragging()
    }
}
