// Stands for the packed TextUnit helpers of Compose ui-unit (androidx.compose.ui.unit.TextUnit), whose
// value-class members Java cannot call by their mangled names.
package s2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

object TextUnits {
    /** The TextUnit packed in a long: its type in bits 32-39, its float value in the low 32 bits. */
    private fun unpack(packed: Long): TextUnit =
        TextUnit(Float.fromBits(packed.toInt()), TextUnitType(packed and 0xFF00000000L))

    @JvmStatic
    fun areEqual(a: Long, b: Long): Boolean = unpack(a) == unpack(b)

    @JvmStatic
    fun describe(unit: Long): String = unpack(unit).toString()
}
