package interop;

import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.FloatSpringSpec;
import androidx.compose.animation.core.Spring;
import androidx.compose.animation.core.SpringSpec;

/**
 * The per-component float animations of a vector animation (Compose's Animations), kept with the
 * spec they come from in interpolator. Kind 26: one spring, Compose's FloatSpringSpec, for every
 * component.
 */
public final class TxEnvelope {
    public final int kind;
    public final Object interpolator;
    private FloatAnimationSpec spring;

    public TxEnvelope(int kind, Object interpolator) {
        this.kind = kind;
        this.interpolator = interpolator;
    }

    public Part segmentAt(int index) {
        if (spring == null) {
            SpringSpec<?> spec = (SpringSpec<?>) interpolator;
            // The index is ignored and every component shares one spring with the default
            // threshold, whereas Compose's VectorizedSpringSpec gives each component a
            // FloatSpringSpec with the SpringSpec's visibilityThreshold when one is set.
            spring = new FloatSpringSpec(spec.getDampingRatio(), spec.getStiffness(), Spring.DefaultDisplacementThreshold);
        }
        return new Part(spring);
    }

    /** One component's animation. */
    public static final class Part {
        private final FloatAnimationSpec spec;

        Part(FloatAnimationSpec spec) {
            this.spec = spec;
        }

        public float valueAt(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
            return spec.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
        }

        public float velocityAt(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
            return spec.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
        }

        public long durationAt(float initialValue, float targetValue, float initialVelocity) {
            return spec.getDurationNanos(initialValue, targetValue, initialVelocity);
        }

        public float endVelocityAt(float initialValue, float targetValue, float initialVelocity) {
            return spec.getEndVelocity(initialValue, targetValue, initialVelocity);
        }
    }
}
