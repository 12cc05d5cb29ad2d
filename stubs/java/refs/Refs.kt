// A bound function reference (Kotlin's FunctionReferenceImpl) and the text context menu's traverse key.
package refs

object TraversalKeys {
    /** Compose foundation's TextContextMenuDataTraverseKey (not public there). */
    val key: Any = Class.forName("androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuDataTraverseKey")
        .getField("INSTANCE").also { it.isAccessible = true }.get(null)
}

/** The one-argument method named by signature (up to its '(') of owner, called on receiver. */
class FunctionRef(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    val name: String,
    signature: String,
    flags: Int,
    kind: Int,
    count: Int
) : (Any?) -> Any? {
    /**
     * The target is found by reflection among owner's public one-argument methods, named by
     * signature up to its '('. The arity and flags are dropped here, unlike Kotlin's
     * FunctionReference, whose getArity gives back the arity it was built with.
     */
    private val method = owner.methods.first { it.name == signature.substringBefore('(') && it.parameterCount == 1 }

    override fun invoke(arg: Any?): Any? = method.invoke(receiver, arg)
}
