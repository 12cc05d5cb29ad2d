package autofill;

import animation.ConfirmClickListener;
import animation.FloatVector;

/** An animation that ends (Compose's VectorizedFiniteAnimationSpec): its duration and end velocity. */
public interface VectorSource extends ConfirmClickListener {
    long maxDuration(FloatVector initialValue, FloatVector targetValue, FloatVector initialVelocity);

    FloatVector endVelocity(FloatVector initialValue, FloatVector targetValue, FloatVector initialVelocity);
}
