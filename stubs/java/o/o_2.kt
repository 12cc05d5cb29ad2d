// Stands for Compose foundation's AbstractClickableNode under its packed name, with the members its focus
// change (ui.input.InputEventHandler variant 2) reads, which are private in the real node: X is the
// interaction source, i0 the key presses in progress by key code, G0 initializeIndicationAndInteractionSourceIfNeeded.
package o

import androidx.collection.MutableLongObjectMap
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.node.DelegatableNode

open class o_2(interactionSource: MutableInteractionSource?, private val indicationNodeFactory: IndicationNodeFactory?) :
    v1.m_2() {
    @JvmField var X: MutableInteractionSource? = interactionSource
    @JvmField val i0 = MutableLongObjectMap<PressInteraction.Press>()
    private var indicationNode: DelegatableNode? = null

    fun G0() {
        if (indicationNode != null) return
        val factory = indicationNodeFactory ?: return
        val source = X ?: MutableInteractionSource().also { X = it }
        indicationNode = B0(factory.create(source))
    }
}
