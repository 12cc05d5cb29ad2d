// Stands for the packed block of Compose foundation's detectDownAndDragGesturesWithObserver (text), run in a
// coroutineScope: the observer's pre-drag (down and up) and drag gestures, launched side by side. The two
// launches are private in the real file, so the block hands on to the function that makes them.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.pages

import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.detectDownAndDragGesturesWithObserver
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED_PARAMETER")
class r0_2(private val scope: PointerInputScope, private val observer: TextDragObserver, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launched: CoroutineScope) {
        // The given scope goes unused; the call opens its own scope and waits for both gestures.
        scope.detectDownAndDragGesturesWithObserver(observer)
    }
}
