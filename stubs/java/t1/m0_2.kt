// Stands for Compose ui's MeasurePolicy (androidx.compose.ui.layout) under its packed name. Its measure
// has a mangled name that Java cannot implement, so Java implements a, which gets the constraints packed.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package t1

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

interface m0_2 : MeasurePolicy {
    fun a(scope: MeasureScope, measurables: List<*>, constraints: Long): MeasureResult

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult =
        a(this, measurables, constraints.value)
}
