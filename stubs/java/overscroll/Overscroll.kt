// The overscroll edge effect's distance (API 31) and the fling spline constants of Compose foundation's edge
// effects (EdgeEffectCompat.android.kt, private there and read as they are).
package overscroll

import android.widget.EdgeEffect

object EdgeEffects {
    fun distance(effect: EdgeEffect): Float = effect.distance
}

object SpringConstants {
    private val constants = Class.forName("androidx.compose.foundation.EdgeEffectCompat_androidKt")
    private fun field(name: String) = constants.getDeclaredField(name).also { it.isAccessible = true }

    /** The platform's scroll friction (ViewConfiguration.getScrollFriction()). */
    val inflection: Float = field("PlatformFlingScrollFriction").getFloat(null)
    /** ln(0.78) / ln(0.9). */
    val decelerationRate: Double = field("DecelerationRate").getDouble(null)
    val decelMinusOne: Double = field("DecelMinusOne").getDouble(null)
}
