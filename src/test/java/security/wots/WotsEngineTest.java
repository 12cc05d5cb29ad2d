/*
 * Checks two ways of driving WotsEngine against Bouncy Castle's own WOTS+ for SHA-256, and checks
 * BitReader's other roles against ZXing. Bouncy Castle's WOTS+ classes are not public, so
 * bouncyCastle reaches them by reflection through call and make. It imports the same secret key
 * and public seed and uses the same layer 1, tree 2, key pair 3 address that address() builds for
 * the local code. The older form is built from TreeParams and the newer from a BitReader, and both
 * must yield the reference chains and secret key. The remaining tests pin parameter lookup, input
 * checks, and the grid and bit-reading behaviour.
 */
package security.wots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import addressing.Address;
import addressing.AddressBuilder;
import com.google.zxing.common.BitSource;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import core.TreeParams;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.junit.Test;

public class WotsEngineTest {
    static final String XMSS = "org.bouncycastle.pqc.crypto.xmss.";

    /**
     * Looks the method up on the given class rather than on target.getClass(), so methods declared
     * on a superclass such as the base address builder can be invoked. setAccessible opens
     * non-public members.
     */
    static Object call(Object target, Class<?> c, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = c.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    /**
     * Instantiates a class in the xmss package by its simple name, opening a non-public
     * constructor if needed.
     */
    static Object make(String name, Class<?>[] types, Object... args) throws Exception {
        Constructor<?> c = Class.forName(XMSS + name).getDeclaredConstructor(types);
        c.setAccessible(true);
        return c.newInstance(args);
    }

    /** Bouncy Castle's own WOTS+ (package-private in pqc.crypto.xmss): {public key chains, secret key}. */
    static Object[] bouncyCastle(byte[] sk, byte[] seed) throws Exception {
        // The parameters are built from the SHA-256 OID, which fixes the digest size at 32 bytes.
        Class<?> pc = Class.forName(XMSS + "WOTSPlusParameters"), wc = Class.forName(XMSS + "WOTSPlus");
        Class<?> bc = Class.forName(XMSS + "OTSHashAddress$Builder"), base = Class.forName(XMSS + "XMSSAddress$Builder");
        Object wots = make("WOTSPlus", new Class<?>[] {pc}, make("WOTSPlusParameters",
                new Class<?>[] {ASN1ObjectIdentifier.class}, NISTObjectIdentifiers.id_sha256));
        call(wots, wc, "importKeys", new Class<?>[] {byte[].class, byte[].class}, sk, seed);
        // withLayerAddress and withTreeAddress are declared on the base builder, while
        // withOTSAddress and build are declared on the OTS builder, hence the two classes passed
        // to call.
        Object b = make("OTSHashAddress$Builder", new Class<?>[0]);
        call(b, base, "withLayerAddress", new Class<?>[] {int.class}, 1);
        call(b, base, "withTreeAddress", new Class<?>[] {long.class}, 2L);
        call(b, bc, "withOTSAddress", new Class<?>[] {int.class}, 3);
        Object addr = call(b, bc, "build", new Class<?>[0]);
        Class<?> ac = Class.forName(XMSS + "OTSHashAddress");
        Object pub = call(wots, wc, "getPublicKey", new Class<?>[] {ac}, addr);
        // Element 0 is the public key as an array of chain ends, and element 1 is the secret key
        // derived from sk for this address.
        return new Object[] {call(pub, pub.getClass(), "toByteArray", new Class<?>[0]),
                call(wots, wc, "getWOTSPlusSecretKey", new Class<?>[] {byte[].class, ac}, sk, addr)};
    }

    /**
     * Layer, tree and key pair mirror the Bouncy Castle address above; each call returns a fresh
     * Address.
     */
    static Address address() {
        AddressBuilder b = new AddressBuilder(1);
        b.layer = 1;
        b.tree = 2;
        b.keyPair = 3;
        return new Address(b);
    }

    @Test
    public void bothFormsComputeBouncyCastlesWotsPlusKeys() throws Exception {
        // Fixed, distinct patterns (0 to 31 for sk, 200 down to 169 for seed) keep the comparison
        // deterministic.
        byte[] sk = new byte[32], seed = new byte[32];
        for (int i = 0; i < 32; i++) {
            sk[i] = (byte) i;
            seed[i] = (byte) (200 - i);
        }
        Object[] bc = bouncyCastle(sk, seed);

        WotsEngine older = new WotsEngine(new TreeParams(new SHA256Digest()));
        older.setSeeds(sk, seed);
        // The older form takes an Address object and the newer form takes address().toBytes(), so
        // both encodings of one address must agree with the reference.
        assertArrayEquals((byte[][]) bc[0], older.expandKeys(address()).keys);
        assertArrayEquals((byte[]) bc[1], older.prf(sk, address()));

        WotsEngine newer = new WotsEngine(new BitReader(new SHA256Digest(), 32));
        newer.setSeeds(sk, seed);
        assertArrayEquals((byte[][]) bc[0], newer.getPublicKey(address().toBytes()).keys);
        assertArrayEquals((byte[]) bc[1], newer.keyedHash(sk, address().toBytes()));
        // WOTS+ with n = 32 and w = 16 has 67 chains. That is 64 message chains of 4 bits covering
        // 256 bits, plus 3 checksum chains, because the checksum is at most 64 * 15 = 960, which
        // needs 10 bits or 3 base-16 digits.
        assertEquals(67, ((byte[][]) bc[0]).length);
    }

    @Test
    public void parametersAreLookedUpAndChecked() {
        // SHA-512 with size 64 is accepted, and the shift of 131 it reports is pinned as is.
        assertEquals(131, new BitReader(new SHA512Digest(), 64).shift);
        // SHA-256 paired with size 64 has no matching entry, so construction fails with a message
        // naming the digest.
        assertEquals("cannot find OID for digest algorithm: SHA-256",
                assertThrows(IllegalArgumentException.class, () -> new BitReader(new SHA256Digest(), 64)).getMessage());
        WotsEngine newer = new WotsEngine(new BitReader(new SHA256Digest(), 32));
        // The public seed must be exactly the digest size, 32 bytes here, so 31 bytes is refused.
        assertEquals("size of publicSeed needs to be equal to size of digest", assertThrows(IllegalArgumentException.class,
                () -> newer.setSeeds(new byte[32], new byte[31])).getMessage());
        WotsEngine older = new WotsEngine(new TreeParams(new SHA256Digest()));
        older.setSeeds(new byte[32], new byte[32]);
        // chain must refuse a step argument of 16, and an input one byte short of 32.
        assertThrows(IllegalArgumentException.class, () -> older.chain(new byte[32], 16, address()));
        assertThrows(IllegalArgumentException.class, () -> older.chain(new byte[31], 1, address()));
    }

    @Test
    public void byteGridAndBitSourceWorkAsZxings() {
        // BitReader also serves as a byte grid: 3 columns by 2 rows, the same shape as
        // ByteMatrix(3, 2).
        BitReader grid = new BitReader(3, 2);
        ByteMatrix zx = new ByteMatrix(3, 2);
        // Each row is x, y, value. The -1 checks that a negative cell prints and compares like
        // ZXing's.
        int[][] cells = {{0, 0, 1}, {2, 1, 1}, {1, 1, -1}};
        for (int[] c : cells) {
            grid.setByte(c[0], c[1], c[2]);
            zx.set(c[0], c[1], c[2]);
        }
        assertEquals(zx.toString(), grid.toString());
        // Cell (2, 0) was never set, so both grids must read the initial 0.
        assertEquals(zx.get(2, 0), grid.getByte(2, 0));

        byte[] bytes = {(byte) 0xAB, (byte) 0xCD, 0x12, 0x34, (byte) 0xF0};
        BitReader bits = new BitReader(bytes);
        BitSource source = new BitSource(bytes);
        // The reads cross byte boundaries at varying offsets. After 4 + 8 + 3 + 13 + 7 = 35 of the
        // 40 bits, 5 remain.
        for (int n : new int[] {4, 8, 3, 13, 7}) {
            assertEquals(source.readBits(n), bits.readBits(n));
            assertEquals(source.available(), bits.remainingBits());
        }
        // Six bits exceed the 5 left, so BitReader must refuse with the same exception type
        // ZXing's BitSource throws.
        assertThrows(IllegalArgumentException.class, () -> bits.readBits(6));
    }
}
