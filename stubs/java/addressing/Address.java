package addressing;

import org.bouncycastle.util.Pack;

/**
 * An XMSS one-time-signature hash address (RFC 8391, 2.5) for security/wots/WotsEngine: layer,
 * tree, address type 0, key pair (the OTS index), chain, hash and the key-or-mask word in type.
 */
public final class Address {
    public final int layer;
    public final long tree;
    public final int keyPair;
    public final int chain;
    public final int hash;
    public final int type;

    public Address(AddressBuilder b) {
        this.layer = b.layer;
        this.tree = b.tree;
        this.keyPair = b.keyPair;
        this.chain = b.chain;
        this.hash = b.hash;
        this.type = b.type;
    }

    /** The 32 bytes that the keyed hashes take, each word big-endian. */
    public byte[] toBytes() {
        byte[] out = new byte[32];
        Pack.intToBigEndian(layer, out, 0);
        Pack.longToBigEndian(tree, out, 4);
        Pack.intToBigEndian(keyPair, out, 16);
        Pack.intToBigEndian(chain, out, 20);
        Pack.intToBigEndian(hash, out, 24);
        Pack.intToBigEndian(type, out, 28);
        return out;
    }
}
