/*
 * Wraps one of four payloads chosen by the constructor and recorded in mode, and reuses length and
 * shift with a different meaning for each. For a digest (mode 0) they hold the digest size n and
 * the chain count derived from it. For a grid (mode 2) they hold the column and row counts. For a
 * byte array (mode 3) they hold the current byte index and bit offset that readBits advances. For
 * a wrapped Applier (mode 1) they hold the index offset and the nesting depth tracked by down and
 * up. The Applier, grid and bit-reading methods cast data to the type their mode expects, so
 * calling one meant for another mode throws ClassCastException.
 */
package security.wots;

import callbacks.ApplyCallback;

import org.bouncycastle.crypto.Digest;

import org.bouncycastle.pqc.crypto.xmss.XMSSUtil;

import tree.Applier;
import tree.Logger;

public final class BitReader implements Applier {
    public final int mode;
    public final Object data;
    public int length;
    public int shift;

    public BitReader(Digest digest, final int n) {
        this.mode = 0;
        this.data = digest;
        this.length = n;
        // Counts the base-16 digits needed for n bytes, with log2(16) = 4: for n = 32, 256 / 4
        // gives 64.
        final int n2 = (int) Math.ceil(n * 8 / (double)XMSSUtil.log2(16));

        // Adds the digits needed to hold n2 * 15. For n2 = 64, log2(960) = 9 and 9 / 4 = 2, plus 1
        // gives 3, so shift = 67, the chain count WotsPlusParams pairs with 32-byte digests.
        final int shift = n2 + (((int)Math.floor(XMSSUtil.log2(n2 * 15) / XMSSUtil.log2(16)))+ 1);
        this.shift = shift;
        final String algorithmName = DigestNames.algorithmName(digest);
        // Rejects any digest size and algorithm pairing that has no entry in
        // WotsPlusParams.parameterSets, so only registered names can build a mode-0 reader.
        if (WotsPlusParams.parameterSets.get(NamedParameters.formatName(n, shift, algorithmName)) == null) {
            throw new IllegalArgumentException("cannot find OID for digest algorithm: ".concat(algorithmName));
        }
    }

    public BitReader(int n, final int n2) {
        this.mode = 2;
        // The grid is indexed row first, with n2 rows of n bytes; getByte and setByte take the
        // column before the row.
        this.data = new byte[n2][n];
        this.length = n;
        this.shift = n2;
    }

    public BitReader(final byte[] data) {
        this.mode = 3;
        // length and shift start at zero, so reading begins at the most significant bit of byte 0.
        this.data = data;
    }

    public BitReader(final Applier applier, final int length) {
        this.mode = 1;
        this.data = applier;
        this.length = length;
    }

    @Override
    public void insertTopDown(final int n, final Object o) {
        final Applier applier = (Applier) this.data;
        int length;
        // The offset in length applies only while shift is zero, that is, at the top level with no
        // unmatched down; nested indices pass through unchanged.
        if (this.shift == 0) {
            length = this.length;
        } else {
            length = 0;
        }
        applier.insertTopDown(n + length, o);
    }

    @Override
    public void apply(final Object o, final ApplyCallback applyCallback) {
        ((Applier) this.data).apply(o, applyCallback);
    }

    @Override
    public void down(final Object o) {
        // Each down raises the depth in shift, which suspends the index offset until the matching
        // up brings it back to zero.
        ++this.shift;
        ((Applier) this.data).down(o);
    }

    public int remainingBits() {
        // Counts the bits left from the current position: with 4 bytes, length 1 and shift 3 this
        // is (4 - 1) * 8 - 3 = 21.
        return  (((byte[])this.data).length - this.length) * 8 - this.shift;
    }

    @Override
    public void clear() {
        ((Applier) this.data).clear();
    }

    @Override
    public void insertBottomUp(final int n, final Object o) {
        final Applier applier = (Applier) this.data;
        int length;
        if (this.shift == 0) {
            length = this.length;
        } else {
            length = 0;
        }
        applier.insertBottomUp(n + length, o);
    }

    public byte getByte(final int n, final int n2) {
        return ((byte[][])this.data)[n2][n];
    }

    @Override
    public void move(final int n, final int n2, final int n3) {
        final Applier applier = (Applier) this.data;
        int length;
        if (this.shift == 0) {
            length = this.length;
        } else {
            length = 0;
        }
        // Both the source and destination indices get the offset; the count n3 does not.
        applier.move(n + length, n2 + length, n3);
    }

    // Reads n bits, most significant first, continuing from the current bit offset.
    public int readBits(int n) {

        byte[] arr =  (byte[]) this.data;
        // At most 32 bits fit the int result, and the request must not run past the end of the
        // array.
        if (n < 1 || n > 32 || n > this.remainingBits()) {
            throw new IllegalArgumentException(String.valueOf(n));
        }
        final int shift = this.shift;
        int n2 = 0;
        if (shift > 0) {
            final int min = Math.min(n, 8 - shift);
            // Takes the rest of a partly read byte. With shift 3, n 4 and byte 0xB5 (10110101),
            // the mask 0x0F << 1 = 0x1E keeps 0x14, and shifting right by 1 gives 1010.
            n2 = (arr[this.length] & (255 >> 8 - min) << 8 - shift - min) >> 8 - shift - min;
            n -= min;
            // Finishing a byte moves to the next one with a zero bit offset, which the whole-byte
            // and tail steps below rely on.
            if ((this.shift += min) == 8) {
                this.shift = 0;
                ++this.length;
            }
        }
        if (n > 0) {
            while (n >= 8) {
                // Whole bytes are appended eight bits at a time below the bits already read.
                n2 = n2 << 8 | (arr[this.length] & 0xFF);
                n -= 8;
                ++this.length;
            }
            if (n > 0) {
                // Takes the top n bits of the next byte and appends them. shift is zero here, so
                // afterwards it equals n and the byte index stays where it is.
                final int int1 = (arr[this.length] & (255 >> 8 - n << 8 - n)) >> 8 - n | n2 << n;
                this.shift += n;
                return int1;
            }
        }
        return n2;
    }

    @Override
    public Object current() {
        return ((Applier) this.data).current();
    }

    public void setByte(final int n, final int n2, final int n3) {
        ((byte[][])this.data)[n2][n] = (byte)n3;
    }

    @Override
    public void remove(final int n, final int n2) {
        final Applier applier = (Applier) this.data;
        int length;
        if (this.shift == 0) {
            length = this.length;
        } else {
            length = 0;
        }
        // Only the start index gets the offset; the count n2 passes through unchanged.
        applier.remove(n + length, n2);
    }

    @Override
    public void up() {
        // An up without a matching down is logged but still decrements shift; while shift stays
        // non-zero the offset remains suspended.
        if (this.shift <= 0) {
            Logger.warn("OffsetApplier up called with no corresponding down");
        }
        --this.shift;
        ((Applier) this.data).up();
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 2: {
                final int length = this.length;
                final int shift = this.shift;
                // Prints shift rows of length cells each, showing 0, 1 or a blank for any other
                // value, with a newline after each row.
                final StringBuilder sb = new StringBuilder(length * 2 * shift + 2);
                for (int n = 0; n < shift; ++n) {
                    final byte[] array = ((byte[][])this.data)[n];
                    for (int i = 0; i < length; ++i) {
                        switch (array[i]) {
                            case 0:
                                sb.append(" 0");
                                break;
                            case 1:
                                sb.append(" 1");
                                break;
                            default:
                                sb.append("  ");
                                break;
                        }
                    }
                    sb.append('\n');
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }
}
