// The overscroll edge effect's distance (API 31) and the fling spline constants of Android's scroller.
package overscroll

import android.widget.EdgeEffect

object EdgeEffects {
    fun distance(effect: EdgeEffect): Float = effect.distance
}

object SpringConstants {
    /** ViewConfiguration.getScrollFriction(). */
    const val inflection = 0.015f
    /** ln(0.78) / ln(0.9). */
    const val decelerationRate = 2.358201815f
    const val decelMinusOne = decelerationRate - 1f
}
