/*
 * Maps a digest to its table name: SHAKE256 giving 32 bytes becomes "SHAKE256-LEN", SHAKE256
 * giving 64 bytes stays "SHAKE256", and any other digest keeps its own name.
 */
package security.wots;

import org.bouncycastle.crypto.Digest;

/** The digest names that the WOTS+ parameter table (WotsPlusParams) is keyed by. */
public final class DigestNames {
    private DigestNames() {
    }

    /** SHAKE256 with an output shorter than its 64 bytes has its own sets, "SHAKE256-LEN". */
    public static String algorithmName(Digest digest) {
        String name = digest.getAlgorithmName();
        return name.equals("SHAKE256") && digest.getDigestSize() != 64 ? "SHAKE256-LEN" : name;
    }
}
