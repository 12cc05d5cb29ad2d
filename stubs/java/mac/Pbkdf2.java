package mac;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.macs.HMac;

/** The HMAC that WalletUtil's PBKDF2 loop runs: Bouncy Castle's HMac with the calls it makes. */
public final class Pbkdf2 extends HMac {
    public final int macSize;

    public Pbkdf2(Digest digest) {
        super(digest);
        this.macSize = getMacSize();
    }

    public void update(int length, byte[] input) {
        update(input, 0, length);
    }

    public void doFinal(byte[] out) {
        doFinal(out, 0);
    }
}
