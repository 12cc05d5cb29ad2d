// Members that ui/util/ComposeUtilsKt.kt calls under other names or forms than the real Bouncy Castle and
// Compose classes have them, handed on to those classes.
package ui.util

import android.view.DragEvent
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import collection.GrowableList
import java.math.BigInteger
import org.bouncycastle.asn1.ASN1BitString
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x9.X9ECParameters
import org.bouncycastle.asn1.x9.X9ECParametersHolder
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.pqc.crypto.lms.HSSPrivateKeyParameters
import org.bouncycastle.pqc.crypto.lms.HSSPublicKeyParameters
import org.bouncycastle.pqc.crypto.lms.LMSPrivateKeyParameters
import org.bouncycastle.pqc.crypto.lms.LMSPublicKeyParameters

// Bouncy Castle ASN.1
fun ASN1Integer.value(): BigInteger = value
/**
 * BigInteger.positiveValue below hands back its receiver, so a negative value stays negative,
 * while this one reads the integer's encoding as unsigned.
 */
fun ASN1Integer.positiveValue(): BigInteger = positiveValue
fun ASN1Integer.intValue(): Int = intValueExact()
/** Values that are already BigIntegers (DHParameter, DSAParameter, ElGamalParameter getters). */
fun BigInteger.positiveValue(): BigInteger = this
fun ASN1Sequence.objects(): java.util.Enumeration<*> = objects
fun ASN1Sequence.elementAt(i: Int): ASN1Encodable = getObjectAt(i)
fun ASN1ObjectIdentifier.matches(other: ASN1ObjectIdentifier): Boolean = this == other
/** The identifier's content octets (its DER encoding without tag and length), so an arc's are a prefix of its children's. */
val ASN1ObjectIdentifier.bytes: ByteArray
    get() {
        val der = encoded
        val len = der[1].toInt() and 0xff
        return der.copyOfRange(if (len < 0x80) 2 else 2 + (len and 0x7f), der.size)
    }
fun ASN1Encodable.toPrimitive(): ASN1Primitive = toASN1Primitive()
fun ASN1BitString.octets(): ByteArray = octets
fun X9ECParametersHolder.parameters(): X9ECParameters = parameters

// Bouncy Castle PKCS#8
val PrivateKeyInfo.algorithm: AlgorithmIdentifier get() = privateKeyAlgorithm
fun PrivateKeyInfo.parseKey(): ASN1Encodable? = parsePrivateKey()
fun PrivateKeyInfo.keyOctets(): ASN1OctetString = privateKey
val PrivateKeyInfo.publicKey: ASN1BitString? get() = publicKeyData
val AlgorithmIdentifier.oid: ASN1ObjectIdentifier get() = algorithm
val AlgorithmIdentifier.params: ASN1Encodable get() = parameters

// Bouncy Castle LMS (package-private members, read by reflection)
val HSSPrivateKeyParameters.keys: List<*>
    get() = HSSPrivateKeyParameters::class.java.getDeclaredMethod("getKeys").also { it.isAccessible = true }.invoke(this) as List<*>
@Suppress("UNCHECKED_CAST")
val LMSPrivateKeyParameters.cache: MutableMap<Any?, ByteArray>
    get() = LMSPrivateKeyParameters::class.java.getDeclaredField("tCache").also { it.isAccessible = true }.get(this) as MutableMap<Any?, ByteArray>
/** The cache key of the tree's root node (T[1]). */
val lmsTreeKey: Any = LMSPrivateKeyParameters::class.java.getDeclaredField("T1").also { it.isAccessible = true }.get(null)
val HSSPublicKeyParameters.lmsKey: LMSPublicKeyParameters get() = lmsPublicKey
val LMSPublicKeyParameters.identifier: ByteArray get() = i

// Bouncy Castle SLH-DSA: the parameter set's hash length n
val org.bouncycastle.pqc.crypto.slhdsa.SLHDSAParameters.spec: org.bouncycastle.pqc.crypto.slhdsa.SLHDSAParameters get() = this
fun org.bouncycastle.pqc.crypto.slhdsa.SLHDSAParameters.hashLength(): Int = n

// Bouncy Castle digests and MACs
fun Digest.digestSize(): Int = digestSize
fun HMac.update(len: Int, input: ByteArray) = update(input, 0, len)
fun HMac.doFinal(out: ByteArray): Int = doFinal(out, 0)

// Compose runtime
fun Composer.shouldRun(skipped: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, skipped)
fun Composer.defaultsInvalid(): Boolean = defaultsInvalid
fun Composer.currentLocalMap(): CompositionLocalMap = currentCompositionLocalMap
/** Ends the current group; true ends a node group (endNode). */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceableGroup()
/** The block that recomposes the scope (ScopeUpdateScope.updateScope); it can only be set. */
var ScopeUpdateScope.block: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException("the restart block can only be set")
    set(value) = updateScope(value)

// Compose UI
val RoundRect.topLeftRadius: Long get() = topLeftCornerRadius.packedValue
val RoundRect.topRightRadius: Long get() = topRightCornerRadius.packedValue
val RoundRect.bottomRightRadius: Long get() = bottomRightCornerRadius.packedValue
val RoundRect.bottomLeftRadius: Long get() = bottomLeftCornerRadius.packedValue
fun Density.density(): Float = density
fun ViewConfiguration.touchSlop(): Float = touchSlop
fun ViewConfiguration.doubleTapTimeoutMillis(): Long = doubleTapTimeoutMillis
/** The scope's cache parameters: its layout direction. */
val CacheDrawScope.owner: CacheDrawScope get() = this
val ImageBitmap.bitmap: android.graphics.Bitmap get() = asAndroidBitmap()
/** Canvas.drawCircle with the radius first and the centre packed. */
fun Canvas.drawCircle(radius: Float, center: Long, paint: Paint) = drawCircle(Offset(center), radius, paint)
val DragAndDropEvent.event: DragEvent get() = toAndroidDragEvent()

// Compose foundation text context menu: the builder's components and filters (private there)
val TextContextMenuBuilderScope.items: GrowableList get() = builderList(this, "components")
val TextContextMenuBuilderScope.filters: GrowableList get() = builderList(this, "filters")

private fun builderList(scope: TextContextMenuBuilderScope, name: String): GrowableList {
    val list = TextContextMenuBuilderScope::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(scope)
    val asList = list.javaClass.getMethod("asList").invoke(list) as List<*>
    return GrowableList.of(asList)
}
