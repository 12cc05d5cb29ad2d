package motion;

/** A fling (Compose's FlingCalculator.FlingInfo): its duration in ms, start velocity and distance. */
public final class Segment {
    public final long duration;
    public final float direction;
    public final float amplitude;

    public Segment(long duration, float direction, float amplitude) {
        this.duration = duration;
        this.direction = direction;
        this.amplitude = amplitude;
    }
}
