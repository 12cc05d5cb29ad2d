// Stands for a packed suspend block of Compose foundation (kind 0, the only one the code builds): the block that
// a clickable node launches on losing focus for each key press in progress, emitting its cancel.
package o

import androidx.compose.foundation.interaction.PressInteraction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED_PARAMETER")
class c_2(private val node: o_2, private val press: PressInteraction.Press, completion: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launched: CoroutineScope) {
        node.X?.emit(PressInteraction.Cancel(press))
    }
}
