package motion;

import androidx.compose.animation.FlingCalculator;
import androidx.compose.ui.unit.DensityKt;

/** Works out flings with Compose's FlingCalculator, for a friction and a screen density. */
public final class Interpolator {
    private final FlingCalculator calculator;

    public Interpolator(float friction, float density) {
        this.calculator = new FlingCalculator(friction, DensityKt.Density(density, 1f));
    }

    public Segment segmentFor(float velocity) {
        FlingCalculator.FlingInfo info = calculator.flingInfo(velocity);
        return new Segment(info.getDuration(), info.getInitialVelocity(), info.getDistance());
    }
}
