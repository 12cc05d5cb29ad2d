// A real Compose MeasurePolicy (a Box, Column or Row policy) seen as the packed t1.m0_2: it hands
// every measure to the policy it holds, and l0.b_2.q hands the held policy to the layout node.
package t1

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

open class HeldPolicy(@JvmField val policy: MeasurePolicy) : m0_2, MeasurePolicy by policy {
    @Suppress("UNCHECKED_CAST")
    override fun a(scope: MeasureScope, measurables: List<*>, constraints: Long): MeasureResult =
        with(policy) { scope.measure(measurables as List<Measurable>, Constraints(constraints)) }

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult =
        with(policy) { measure(measurables, constraints) }
}
