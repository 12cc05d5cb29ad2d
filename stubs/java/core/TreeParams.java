package core;

import org.bouncycastle.crypto.Digest;

/**
 * WOTS+ parameters with Winternitz width 16 for one digest (security/wots/WotsEngine, the older
 * form): n-byte digest, and length chains, len1 = 2n for the message and len2 for the checksum.
 */
public final class TreeParams {
    public final Digest digest;
    public final int digestLength;
    public final int length;

    public TreeParams(Digest digest) {
        this.digest = digest;
        this.digestLength = digest.getDigestSize();
        int len1 = 2 * digestLength;
        // log2(len1 * (w - 1)) / log2(w), rounded down, plus one
        this.length = len1 + (31 - Integer.numberOfLeadingZeros(len1 * 15)) / 4 + 1;
    }
}
