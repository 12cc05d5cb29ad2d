// Stands for androidx.compose.runtime.MutableState under its packed name: a state made by
// l0.b_2.m, reading and writing the real snapshot state.
package l0

import androidx.compose.runtime.MutableState

class e1_2(@JvmField val state: MutableState<Any?>) : MutableState<Any?> by state
