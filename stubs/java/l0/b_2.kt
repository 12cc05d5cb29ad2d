// Stands for the packed runtime helpers of Compose (androidx.compose.runtime): Updater.set and
// mutableStateOf, on the real composer.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package l0

import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import t1.HeldPolicy
import x0.p_2

object b_2 {
    /** Updater.set: hands value to the node's setter when inserting or when it differs from the last. */
    @JvmStatic
    fun q(value: Any?, composer: t_2, setter: kotlin.jvm.functions.Function2<Any?, Any?, Any?>) {
        // Unlike Updater.set, this first unwraps the packed wrappers to their real values, and
        // afterwards refreshes the composer's S and T.
        val real = when (value) {
            is t1_2 -> value.map
            is HeldPolicy -> value.policy
            is p_2 -> value.modifier
            else -> value
        }
        Updater<Any?>(composer.composer).set(real) { setter.invoke(this, it) }
        composer.sync()
    }

    /** mutableStateOf with the structural equality policy. */
    @JvmStatic
    fun m(value: Any?): e1_2 = e1_2(mutableStateOf(value))

    /** updateChangedFlags, for a restart block's changed argument. */
    @JvmStatic
    fun s(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    /** derivedStateOf. */
    @JvmStatic
    fun j(calculation: () -> Any?): androidx.compose.runtime.State<Any?> =
        androidx.compose.runtime.derivedStateOf(calculation)
}
