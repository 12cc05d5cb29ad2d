package animation;

/** An animation that ends (Compose's VectorizedFiniteAnimationSpec): its duration and end velocity. */
public interface VectorizedFiniteAnimationSpec extends VectorizedAnimationSpec {
    long maxDuration(FloatVector initialValue, FloatVector targetValue, FloatVector initialVelocity);

    FloatVector endVelocity(FloatVector initialValue, FloatVector targetValue, FloatVector initialVelocity);
}
