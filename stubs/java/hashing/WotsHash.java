package hashing;

import org.bouncycastle.crypto.Digest;

import security.wots.DigestEngine;

/**
 * The XMSS keyed hashes as the older WOTS+ form calls them (security/wots/WotsEngine): digest is
 * PRF(key, address), compress(type, key, in) the keyed hash of that type (0 is F).
 */
public final class WotsHash {
    private final DigestEngine engine;
    public final int outputLength;

    public WotsHash(Digest digest, int n) {
        this.engine = new DigestEngine(digest, n);
        this.outputLength = n;
    }

    public byte[] digest(byte[] key, byte[] address) {
        return compress(3, key, address);
    }

    public byte[] compress(int type, byte[] key, byte[] in) {
        byte[] out = new byte[outputLength];
        engine.hashWith(type, 0, key, in, out);
        return out;
    }
}
