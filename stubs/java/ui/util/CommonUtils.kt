// The helpers ui/util/ComposeUtilsKt.kt reads from the app's merged CommonUtils: Compose's one-decimal float
// text and handle-image cache (HandleImageCache), Kotlin's roundToInt, and Bouncy Castle's XMSS key parsing.
package ui.util

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import drawing.DrawHolder
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo
import org.bouncycastle.crypto.params.AsymmetricKeyParameter
import kotlin.math.roundToInt

object CommonUtils {
    /** The shared handle image, its canvas and draw scope, kept between draws. */
    @JvmStatic var shadowBitmap: ImageBitmap? = null
    @JvmStatic var shadowCanvas: Canvas? = null
    @JvmStatic var shadowDrawScope: DrawHolder? = null

    /** The value rounded to one decimal, as Kotlin prints a float; NaN and the infinities by name. */
    @JvmStatic
    fun toRoundedString(v: Float): String = when {
        v.isNaN() -> "NaN"
        v.isInfinite() -> if (v < 0f) "-Infinity" else "Infinity"
        else -> (Math.round(v * 10f) / 10f).toString()
    }

    @JvmStatic
    fun roundToInt(v: Float): Int = v.roundToInt()

    /** XMSS and XMSS^MT private keys (Bouncy Castle's post-quantum PrivateKeyFactory). */
    @JvmStatic
    fun createPrivateKey(info: PrivateKeyInfo): AsymmetricKeyParameter? =
        org.bouncycastle.pqc.crypto.util.PrivateKeyFactory.createKey(info)
}
