package addressing;

/**
 * Builds an Address (security/wots/WotsEngine): the fields of an XMSS one-time-signature hash
 * address. type is the key-or-mask word (0 key, 1 mask).
 */
public final class AddressBuilder {
    /** Which address the builder makes; the callers build kind 1, the one-time-signature hash address. */
    public final int kind;
    public int layer;
    public long tree;
    public int keyPair;
    public int chain;
    public int hash;
    public int type;

    public AddressBuilder(int kind) {
        this.kind = kind;
    }
}
