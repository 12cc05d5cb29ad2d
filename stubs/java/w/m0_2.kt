// Stands for an R8-merged lambda class of Compose foundation; kind 1, the one used here, is the cursor
// handle's semantics: the handle info of a cursor at the offset that the provider gives.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package w

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

@Suppress("UNUSED_PARAMETER")
class m0_2(kind: Int, private val provider: Any) : m5.c_2 {
    override fun h(p1: Any?): Any {
        (p1 as SemanticsPropertyReceiver)[SelectionHandleInfoKey] =
            SelectionHandleInfo(Handle.Cursor, (provider as OffsetProvider).provide(), SelectionHandleAnchor.Middle, true)
        return Unit
    }
}
