package duration;

/** The nanosecond unit of durations: nanoseconds per unit. */
public final class NanoScale {
    public static final int scale = 1;

    private NanoScale() {}
}
