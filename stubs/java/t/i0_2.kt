// Stands for the packed RowMeasurePolicy of Compose foundation-layout, made by h0_2.a.
package t

import androidx.compose.ui.layout.MeasurePolicy
import t1.HeldPolicy

class i0_2(policy: MeasurePolicy) : HeldPolicy(policy)
