// Stands for the packed Arrangement values of Compose foundation-layout: a Start, b Top, g spacedBy.
@file:JvmName("i_2")

package t

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

@JvmField
val a: Arrangement.Horizontal = Arrangement.Start

@JvmField
val b: Arrangement.Vertical = Arrangement.Top

/** spacedBy, in dp. */
fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
