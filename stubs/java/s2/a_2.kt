// Stands for the packed Constraints of Compose ui-unit (androidx.compose.ui.unit.Constraints), whose
// value-class getters Java cannot call by their mangled names: h is minWidth, g is minHeight.
@file:JvmName("a_2")
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package s2

import androidx.compose.ui.unit.Constraints

fun h(constraints: Long): Int = Constraints(constraints).minWidth

fun g(constraints: Long): Int = Constraints(constraints).minHeight
