/*
 * Holds the chain ends in the array it is given, without copying, together with optional
 * parameters.
 */
package security.wots;

import core.TreeParams;

/** A WOTS+ public key: one chain end per chain, as WotsEngine computes them. */
public final class WotsPlusPublicKey {
    public final TreeParams params;
    public final byte[][] keys;

    public WotsPlusPublicKey(TreeParams params, byte[][] keys) {
        this.params = params;
        this.keys = keys;
    }

    /**
     * Leaves params null.
     */
    public WotsPlusPublicKey(byte[][] keys) {
        this(null, keys);
    }
}
