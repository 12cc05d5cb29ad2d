// Stands for Compose foundation's OffsetProvider (androidx.compose.foundation.text.selection) under its
// packed name; its provide has a mangled name, so Java implements a, the packed offset.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_INTERFACE")

package k0

import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.ui.geometry.Offset

interface m_2 : OffsetProvider {
    fun a(): Long

    override fun provide(): Offset {
        val packed = a()
        return Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
    }
}
