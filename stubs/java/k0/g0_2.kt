// Stands for Compose foundation's SelectionHandleInfo (androidx.compose.foundation.text.selection) under its
// packed name, whose constructor takes a value class that Java cannot pass: a makes one.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package k0

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.ui.geometry.Offset

object g0_2 {
    @JvmStatic
    fun a(handle: Handle, position: Long, anchor: SelectionHandleAnchor, visible: Boolean): SelectionHandleInfo =
        SelectionHandleInfo(handle, Offset(Float.fromBits((position ushr 32).toInt()), Float.fromBits(position.toInt())), anchor, visible)
}
