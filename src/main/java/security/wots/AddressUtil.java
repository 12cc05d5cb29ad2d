package security.wots;

import core.TreeParams;

/** A WOTS+ public key: one chain end per chain, as WotsEngine computes them. */
public final class AddressUtil {
    public final TreeParams params;
    public final byte[][] keys;

    public AddressUtil(TreeParams params, byte[][] keys) {
        this.params = params;
        this.keys = keys;
    }

    public AddressUtil(byte[][] keys) {
        this(null, keys);
    }
}
