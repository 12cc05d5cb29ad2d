package s0;

/** The end of an ordered set's chain of links (kotlinx-collections-immutable's EndOfChain). */
public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();

    private Sentinel() {}
}
