package animation;

/**
 * An animation over FloatVectors (Compose's VectorizedAnimationSpec): value and velocity at a play
 * time in nanoseconds, from an initial value, target value and initial velocity.
 */
public interface VectorizedAnimationSpec {
    FloatVector value(long playTimeNanos, FloatVector initialValue, FloatVector targetValue, FloatVector initialVelocity);

    FloatVector velocity(long playTimeNanos, FloatVector initialValue, FloatVector targetValue, FloatVector initialVelocity);
}
