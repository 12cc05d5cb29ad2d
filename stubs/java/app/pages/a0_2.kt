// Stands for a packed suspend block of Compose foundation text (kind 0, the only one the code builds): the
// first block that a text field's cursor handle launches, the observer's down-and-drag gestures
// (detectDownAndDragGesturesWithObserver) in the pointer input scope.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.pages

import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.detectDownAndDragGesturesWithObserver
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED_PARAMETER")
class a0_2(private val scope: PointerInputScope, private val observer: TextDragObserver, completion: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launched: CoroutineScope) {
        scope.detectDownAndDragGesturesWithObserver(observer)
    }
}
