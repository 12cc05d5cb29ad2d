// Byte-array helpers of Bouncy Castle's org.bouncycastle.util.Arrays under the names ui/util/ComposeUtilsKt.kt uses.
package wots

import org.bouncycastle.util.Arrays

object WotsUtils {
    fun constantTimeEquals(a: ByteArray?, b: ByteArray?): Boolean = Arrays.constantTimeAreEqual(a, b)
    fun copyRange(b: ByteArray, from: Int, to: Int): ByteArray = Arrays.copyOfRange(b, from, to)
    fun copy(b: ByteArray?): ByteArray? = Arrays.clone(b)
    /** a[from, aTo) equals b[from, bTo). */
    fun regionEquals(aTo: Int, from: Int, bTo: Int, a: ByteArray, b: ByteArray): Boolean =
        Arrays.areEqual(a, from, aTo, b, from, bTo)
}
