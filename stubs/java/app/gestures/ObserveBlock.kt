// Stands for the first block that a text field's press handler launches in Compose foundation
// (tapPressTextFieldModifier): the pressed state holds a press at the pressed position.
package app.gestures

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED_PARAMETER")
class ObserveBlock(private val controller: l0.e1_2, private val position: Long, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Unlike Compose, nothing is emitted to an interaction source here.
        controller.value = PressInteraction.Press(Offset(Float.fromBits((position ushr 32).toInt()), Float.fromBits(position.toInt())))
    }
}
