/*
 * Feeds the type word, the key and the input through one shared digest on each call and writes n
 * bytes at the given offset. doFinal resets the digest, so calls follow one another cleanly, but
 * calls on one engine must not overlap.
 */
package security.wots;

import org.bouncycastle.crypto.Digest;

import org.bouncycastle.crypto.Xof;

/**
 * The keyed hash functions of XMSS (RFC 8391, 5.1) over one digest with n-byte outputs:
 * hashWith(type, off, key, in, out) hashes the n-byte big-endian type word, key and in into
 * out[off..off+n); type 0 is F, 1 is H, 2 is H_msg, 3 is PRF.
 */
public final class DigestEngine {
    public final Digest digest;
    public final int size;

    public DigestEngine(Digest digest, int n) {
        this.digest = digest;
        this.size = n;
    }

    public void hashWith(int type, int off, byte[] key, byte[] in, byte[] out) {
        // The type word fills all n bytes: for n 32 and type 1, 31 zero bytes followed by 1.
        byte[] prefix = new byte[size];
        encoding.Bytes.writeInt(type, prefix, 0, size);
        digest.update(prefix, 0, size);
        digest.update(key, 0, key.length);
        digest.update(in, 0, in.length);
        // An extendable-output digest is read for exactly n bytes, straight into out.
        if (digest instanceof Xof) {
            ((Xof) digest).doFinal(out, off, size);
            return;
        }
        // A longer digest (SHA-256 in the 24-byte sets) is cut to its first n bytes.
        byte[] full = new byte[digest.getDigestSize()];
        digest.doFinal(full, 0);
        System.arraycopy(full, 0, out, off, size);
    }
}
