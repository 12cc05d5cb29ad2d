package motion;

import androidx.compose.animation.AndroidFlingSpline;

/** The Android fling spline at a progress of 0 to 1 (Compose's AndroidFlingSpline): value is its velocity coefficient. */
public final class Easing {
    public final float value;

    private Easing(float value) {
        this.value = value;
    }

    public static Easing ofProgress(float progress) {
        return new Easing(AndroidFlingSpline.INSTANCE.flingPosition(progress).getVelocityCoefficient());
    }
}
