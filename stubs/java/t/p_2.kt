// Stands for the packed ColumnMeasurePolicy of Compose foundation-layout, made by o_2.a.
package t

import androidx.compose.ui.layout.MeasurePolicy
import t1.HeldPolicy

class p_2(policy: MeasurePolicy) : HeldPolicy(policy)
