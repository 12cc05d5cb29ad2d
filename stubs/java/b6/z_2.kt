// Stands for a packed suspend block of Compose foundation (kind 17, the only one the code builds): the second
// block that a text field's cursor handle launches, which shows the selection toolbar on a tap
// (detectTapGestures with the selection manager's showSelectionToolbar).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package b6

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED_PARAMETER")
class z_2(private val scope: PointerInputScope, private val target: Any?, completion: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launched: CoroutineScope) {
        scope.detectTapGestures(onTap = { (target as TextFieldSelectionManager).showSelectionToolbar() })
    }
}
