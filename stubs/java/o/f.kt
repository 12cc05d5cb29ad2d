// Stands for Compose foundation's AndroidEdgeEffectOverscrollEffect under its packed name, with the pointer state
// that its pointer input (d0.b_2 kind 2) keeps, private in the real class: the id of the pointer it follows (-1
// for none) and that pointer's packed position.
package o

class f {
    @JvmField var pointerId: Long = -1L
    @JvmField var pointerPosition: Long = 0L
}
