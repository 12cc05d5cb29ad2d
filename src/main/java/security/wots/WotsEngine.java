/*
 * Bundles several unrelated behaviours behind five loosely typed fields, whose meaning is fixed by
 * the constructor. For the hash-based kinds, params holds the sizes (a BitReader or TreeParams)
 * and engine holds the hash function. bufferA and bufferB hold the secret and public seeds, which
 * setSeeds must fill before getPublicKey, keyedHash, chain, prf or expandKeys can use them. For
 * the animation kind, params holds a TxEnvelope, while engine, bufferA and bufferB lazily cache
 * the value, velocity and end-velocity vectors. For the dispatch kind, params holds layout
 * coordinates, engine holds the dispatch status and bufferB holds the config; the autofill
 * constructor stores the view, tree, manager and id in the same four fields.
 */
package security.wots;

import android.view.View;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;

import java.util.Collection;
import java.util.List;

import addressing.Address;
import addressing.AddressBuilder;

import animation.VectorizedAnimationSpec;
import animation.FloatVector;
import androidx.compose.animation.core.SpringSpec;

import app.wallet.DispatchConfig;
import app.wallet.DispatchItem;
import app.wallet.DispatchRequest;
import app.wallet.DispatchStatus;
import app.wallet.DispatchUtils;

import androidx.compose.ui.autofill.AutofillTree;
import animation.VectorizedFiniteAnimationSpec;

import checks.Preconditions;

import core.DispatchHandle;
import core.TreeParams;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.util.Pack;

import encoding.Bytes;

import errors.Errors;

import hashing.WotsHash;

import input.ForwardingCallback;

import interop.DispatchCallback;
import interop.TxEnvelope;

import layout.LayoutCoordinates;

import motion.Easing;
import motion.Interpolator;
import motion.Segment;

import org.bouncycastle.pqc.crypto.xmss.XMSSUtil;

import platform.AndroidComposeView;

public final class WotsEngine implements VectorizedAnimationSpec, VectorizedFiniteAnimationSpec {
    /**
     * Records which constructor ran; only setSeeds branches on it.
     */
    public int kind;
    public Object params;
    public Object engine;
    public Object bufferA;
    public Object bufferB;

    public WotsEngine() {
        this.kind = 4;
        this.params = new int[10];
        this.engine = new int[10];
        this.bufferA = new int[10];
        this.bufferB = new int[10];
    }

    public WotsEngine(int i, Object obj) {
        this.kind = i;
        this.params = obj;
    }

    /**
     * Unlike the two-argument form, this explicitly leaves every cache field null; the boolean is
     * not read.
     */
    public WotsEngine(int i, final Object obj, boolean z) {
        this.kind = i;
        this.bufferA = null;
        this.bufferB = null;
        this.engine = null;
        this.params = obj;
    }

    public WotsEngine(final BitReader bitReader) {
        this.kind = 0;
        this.params = bitReader;
        // The reader's length is the digest size in bytes. Both seed buffers get that size and
        // stay in place, since setSeeds copies into them.
        int n = bitReader.length;
        this.engine = new DigestEngine((Digest) bitReader.data, n);
        this.bufferA = new byte[n];
        this.bufferB = new byte[n];
    }

    public WotsEngine(final TreeParams treeParams) {
        this.kind = 5;
        if (treeParams == null) {
            throw new NullPointerException("params == null");
        }
        this.params = treeParams;
        int n = treeParams.digestLength;
        // These buffers are only placeholders, because setSeeds replaces them with the caller's
        // own arrays.
        this.engine = new WotsHash((Digest) treeParams.digest, n);
        this.bufferA = new byte[n];
        this.bufferB = new byte[n];
    }

    public WotsEngine(final AndroidComposeView view, final AutofillTree autofillTree) {
        this.kind = 8;
        this.params = view;
        this.engine = autofillTree;
        // Fails with IllegalStateException when no AutofillManager is available, and with the
        // missing-value error when the view has no autofill id. The view is marked important for
        // autofill before the id is checked.
        final AutofillManager autofillManager = view.getContext().getSystemService(AutofillManager.class);
        if (autofillManager != null) {
            this.bufferA = autofillManager;
            view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
            final AutofillId autofillId = view.getAutofillId();
            if (autofillId != null) {
                this.bufferB = autofillId;
                return;
            }
            throw Errors.missing("Required value was null.");
        }
        throw new IllegalStateException("Autofill service could not be located.");
    }

    public WotsEngine(final DispatchConfig dispatchConfig) {
        this.kind = 3;
        this.bufferB = dispatchConfig;
        // Starts in the Unknown status. params stays null, so reaching the layout step of
        // dispatchLayout throws until layout coordinates are stored there.
        this.engine = DispatchStatus.Unknown;
    }

    public WotsEngine(final SpringSpec springSpec) {
        // The spring spec is wrapped in a TxEnvelope that supplies one segment per vector
        // dimension.
        this(1, new TxEnvelope(26, springSpec));
    }

    @Override
    public FloatVector velocity(final long n, final FloatVector floatVector, final FloatVector floatVector2, final FloatVector floatVector3) {
        // The output vector is created on the first call by copying the third input and is reused
        // afterwards, so each call overwrites and returns the same object.
        if (this.bufferA == null) {
            this.bufferA = floatVector3.copy();
        }
        final FloatVector floatVector4 = (FloatVector)this.bufferA;
        if (floatVector4 == null) {
            Preconditions.throwUninitialized("velocityVector");
            throw null;
        }
        for (int size = floatVector4.size(), i = 0; i < size; ++i) {
            final FloatVector floatVector5 = (FloatVector)this.bufferA;
            if (floatVector5 == null) {
                Preconditions.throwUninitialized("velocityVector");
                throw null;
            }
            final TxEnvelope txEnvelope = (TxEnvelope)this.params;
            // Each dimension i is evaluated on its own by segment i, from the elapsed time n and
            // that dimension's entries in the three input vectors.
            floatVector5.set(txEnvelope.segmentAt(i).velocityAt(n, floatVector.get(i), floatVector2.get(i), floatVector3.get(i)), i);
        }
        final FloatVector floatVector6 = (FloatVector)this.bufferA;
        if (floatVector6 != null) {
            return floatVector6;
        }
        Preconditions.throwUninitialized("velocityVector");
        throw null;
    }

    @Override
    public FloatVector value(final long n, final FloatVector floatVector, final FloatVector floatVector2, final FloatVector floatVector3) {
        // Uses the same caching as velocity, but the reused vector lives in engine and starts as a
        // copy of the first input vector.
        if (this.engine == null) {
            this.engine = floatVector.copy();
        }
        final FloatVector floatVector4 = (FloatVector)this.engine;
        if (floatVector4 == null) {
            Preconditions.throwUninitialized("valueVector");
            throw null;
        }
        for (int size = floatVector4.size(), i = 0; i < size; ++i) {
            final FloatVector floatVector5 = (FloatVector)this.engine;
            if (floatVector5 == null) {
                Preconditions.throwUninitialized("valueVector");
                throw null;
            }
            final float value = ((TxEnvelope)this.params).segmentAt(i).valueAt(n, floatVector.get(i), floatVector2.get(i), floatVector3.get(i));
            floatVector5.set(value, i);
        }
        final FloatVector floatVector6 = (FloatVector)this.engine;
        if (floatVector6 != null) {
            return floatVector6;
        }
        Preconditions.throwUninitialized("valueVector");
        throw null;
    }

    // Applies the chaining function n times to the start value.
    public byte[] chain(final byte[] array, final int n, final Address address) {
        final WotsHash wotsHash = (WotsHash) this.engine;
        final int digestLength = ((TreeParams)this.params).digestLength;
        if (array.length != digestLength) {
            // startHash must be exactly one digest long. Chain lengths above 15 are refused, and a
            // length of zero returns the input array itself.
            throw new IllegalArgumentException(Messages.format(digestLength, "startHash needs to be ", "bytes"));
        }
        address.toBytes();
        if (n > 15) {
            throw new IllegalArgumentException("max chain length must not be greater than w");
        }
        if (n == 0) {
            return array;
        }
        // The recursion computes the previous step first, so step n uses hash index n - 1: for n =
        // 3 the indices are applied as 0, 1 and then 2.
        final byte[] chain = this.chain(array, n - 1, address);
        final AddressBuilder addressBuilder = new AddressBuilder(1);
        addressBuilder.layer = address.layer;
        addressBuilder.tree = address.tree;
        addressBuilder.keyPair = address.keyPair;
        addressBuilder.chain = address.chain;
        // Type 0 derives the per-step key from the public seed in bufferB; type 1 below derives
        // the bitmask from an address that is otherwise identical.
        addressBuilder.hash = n - 1;
        addressBuilder.type = 0;
        final Address address2 = new Address(addressBuilder);
        final byte[] digest = wotsHash.digest((byte[])this.bufferB, address2.toBytes());
        final AddressBuilder addressBuilder2 = new AddressBuilder(1);
        addressBuilder2.layer = address2.layer;
        addressBuilder2.tree = address2.tree;
        addressBuilder2.keyPair = address2.keyPair;
        addressBuilder2.chain = address2.chain;
        addressBuilder2.hash = address2.hash;
        addressBuilder2.type = 1;
        final Address address3 = new Address(addressBuilder2);
        final byte[] digest2 = wotsHash.digest((byte[])this.bufferB, address3.toBytes());
        final byte[] array2 = new byte[digestLength];
        for (int i = 0; i < digestLength; ++i) {
            // The previous value is masked before the keyed compression.
            array2[i] = (byte)(chain[i] ^ digest2[i]);
        }
        final int length = digest.length;
        final int outputLength = wotsHash.outputLength;
        if (length != outputLength) {
            throw new IllegalArgumentException("wrong key length");
        }
        // compress needs key and input lengths equal to the hash output, so a digest size that
        // differs from outputLength is rejected.
        if (digestLength == outputLength) {
            return wotsHash.compress(0, digest, array2);
        }
        throw new IllegalArgumentException("wrong in length");
    }

    public void dispatchLayout(final DispatchRequest dispatchRequest, final boolean b) {
        final DispatchConfig dispatchConfig = (DispatchConfig) this.bufferB;
        // Any item that is already ready ends the dispatch at once, without laying anything out.
        final Object items = dispatchRequest.items;
        for (int size = ((Collection) items).size(), i = 0; i < size; ++i) {
            if (((DispatchItem)((List) items).get(i)).isReady()) {
                this.endDispatch(dispatchRequest);
                return;
            }
        }
        final LayoutCoordinates layoutCoordinates = (LayoutCoordinates) this.params;
        if (layoutCoordinates == null) {
            throw new IllegalStateException("layoutCoordinates not set");
        }
        // The position passed is the layout's local origin. After this call, whatever status
        // engine holds decides whether the rest runs.
        DispatchUtils.dispatch(dispatchRequest, layoutCoordinates.localPositionOf(0L), new ForwardingCallback(2, this, dispatchConfig), false);
        if (this.engine != DispatchStatus.Dispatching) {
            return;
        }
        // Items run only when b is true and the status is Dispatching.
        if (b) {
            for (int size2 = ((Collection) items).size(), j = 0; j < size2; ++j) {
                ((DispatchItem)((List) items).get(j)).run();
            }
        }
        final DispatchHandle handle = dispatchRequest.handle;
        if (handle != null) {
            // The handle is blocked exactly when the config does not allow dispatch.
            handle.blocked = !dispatchConfig.allowed;
        }
    }

    public WotsPlusPublicKey expandKeys(Address address) {
        TreeParams treeParams = (TreeParams)this.params;
        byte[][] array = new byte[treeParams.length][];
        for (int i = 0;; ++i) {
            int length = treeParams.length;
            if (i >= length) {
                return new WotsPlusPublicKey(treeParams, array);
            }
            AddressBuilder addressBuilder = new AddressBuilder(1);
            addressBuilder.layer = address.layer;
            addressBuilder.tree = address.tree;
            addressBuilder.keyPair = address.keyPair;
            addressBuilder.chain = i;
            addressBuilder.hash = address.hash;
            addressBuilder.type = address.type;
            // Only the chain field differs between iterations; the rebuilt address carries the
            // other fields forward.
            address = new Address(addressBuilder);
            if (0 > i || i >= length) {
                break;
            }
            // Chain i starts from a hash of the secret seed in bufferA and i as a 32-byte
            // big-endian value, then runs all 15 steps.
            array[i] = this.chain(((WotsHash)this.engine).digest((byte[])this.bufferA, XMSSUtil.toBytesBigEndian(i, 32)), 15, address);
        }
        throw new IllegalArgumentException("index out of bounds");
    }

    @Override
    public long maxDuration(final FloatVector floatVector, final FloatVector floatVector2, final FloatVector floatVector3) {
        // Starting from zero makes an empty vector report a duration of 0; otherwise the slowest
        // dimension sets the total.
        long n = 0L;
        for (int size = floatVector.size(), i = 0; i < size; ++i) {
            n = Math.max(n, ((TxEnvelope)this.params).segmentAt(i).durationAt(floatVector.get(i), floatVector2.get(i), floatVector3.get(i)));
        }
        return n;
    }

    @Override
    public FloatVector endVelocity(final FloatVector floatVector, final FloatVector floatVector2, final FloatVector floatVector3) {
        // Cached in bufferB and seeded from the third input vector on the first call.
        if (this.bufferB == null) {
            this.bufferB = floatVector3.copy();
        }
        final FloatVector floatVector4 = (FloatVector)this.bufferB;
        if (floatVector4 == null) {
            Preconditions.throwUninitialized("endVelocityVector");
            throw null;
        }
        for (int size = floatVector4.size(), i = 0; i < size; ++i) {
            final FloatVector floatVector5 = (FloatVector)this.bufferB;
            if (floatVector5 == null) {
                Preconditions.throwUninitialized("endVelocityVector");
                throw null;
            }
            floatVector5.set(((TxEnvelope)this.params).segmentAt(i).endVelocityAt(floatVector.get(i), floatVector2.get(i), floatVector3.get(i)), i);
        }
        final FloatVector floatVector6 = (FloatVector)this.bufferB;
        if (floatVector6 != null) {
            return floatVector6;
        }
        Preconditions.throwUninitialized("endVelocityVector");
        throw null;
    }

    // Derives one chain value per index from the secret and public seeds.
    public WotsPlusPublicKey getPublicKey(byte[] otsHashAddress) {
        // Reads the mode-0 reader, whose length is the digest size and whose shift is the number
        // of chains, for example 32 and 67.
        final DigestEngine digestEngine = (DigestEngine) this.engine;
        final BitReader bitReader = (BitReader) this.params;
        final int length = bitReader.length;
        final int shift = bitReader.shift;
        final byte[][] array = new byte[shift][];
        final byte[] array2 = new byte[32];
        final byte[] array3 = new byte[length];
        final byte[] array4 = new byte[length];
        final byte[] array5 = new byte[length];
        for (int n = 0; n < shift; ++n) {
            // Writes into the caller's address buffer: the chain index at byte 20, the step at
            // byte 24, and 0 or 1 at byte 28. The array is left modified after the call.
            Pack.intToBigEndian(n, otsHashAddress, 20);
            if (0 > n || n >= shift) {
                throw new IllegalArgumentException("index out of bounds");
            }
            // n is written at offset 24 of a separate 32-byte block, which is hashed with the
            // secret seed in bufferA to give the chain secret in array3.
            Bytes.writeInt(n, array2, 24, 8);
            digestEngine.hashWith(3, 0, (byte[]) this.bufferA, array2, array3);
            final byte[] publicSeed = (byte[]) this.bufferB;
            // A fresh output array per chain keeps the returned arrays distinct, while array3 to
            // array5 are reused across chains.
            final byte[] output = new byte[length];
            byte[] previous = array3;
            // Runs fifteen steps. Each one derives a key with selector 0 and a mask with selector
            // 1 from the public seed, XORs the mask into the previous value, and hashes key and
            // masked value into output.
            for (int i = 0; i != 15; ++i) {
                Pack.intToBigEndian(i, otsHashAddress, 24);
                Pack.intToBigEndian(0, otsHashAddress, 28);
                digestEngine.hashWith(3, 0, publicSeed, otsHashAddress, array4);
                Pack.intToBigEndian(1, otsHashAddress, 28);
                digestEngine.hashWith(3, 0, publicSeed, otsHashAddress, array5);
                for (int j = 0; j < length; ++j) {
                    array5[j] ^= previous[j];
                }
                digestEngine.hashWith(0, 0, array4, array5, output);
                // From the second step on, previous and output are the same array; it is read into
                // array5 before hashWith overwrites it.
                previous = output;
            }
            array[n] = output;
        }
        return new WotsPlusPublicKey(array);
    }

    public FloatVector updateVelocity(final long n, final FloatVector floatVector, final FloatVector floatVector2) {
        if (this.bufferA == null) {
            this.bufferA = floatVector.copy();
        }
        final FloatVector floatVector3 = (FloatVector)this.bufferA;
        if (floatVector3 == null) {
            Preconditions.throwUninitialized("velocityVector");
            throw null;
        }
        for (int size = floatVector3.size(), i = 0; i < size; ++i) {
            final FloatVector floatVector4 = (FloatVector)this.bufferA;
            if (floatVector4 == null) {
                Preconditions.throwUninitialized("velocityVector");
                throw null;
            }
            final TxEnvelope txEnvelope = (TxEnvelope)this.params;
            // Divides the elapsed value by 1,000,000 with truncation. Progress is that result over
            // the segment duration, or 1 when the duration is not positive; n = 50,000,000 and
            // duration 200 give delta 50 and progress 0.25.
            final long delta = n / 1000000L;
            final Segment segmentFor = ((Interpolator)txEnvelope.interpolator).segmentFor(floatVector2.get(i));
            final long duration = segmentFor.duration;
            float n2 = 1.0f;
            if (duration > 0L) {
                n2 = delta / (float)duration;
            }
            final float value = Easing.ofProgress(n2).value;
            // The eased progress scales the amplitude over the duration, times 1000, with the sign
            // of the segment direction.
            floatVector4.set(Math.signum(segmentFor.direction) * value * segmentFor.amplitude / segmentFor.duration * 1000.0f, i);
        }
        final FloatVector floatVector5 = (FloatVector)this.bufferA;
        if (floatVector5 != null) {
            return floatVector5;
        }
        Preconditions.throwUninitialized("velocityVector");
        throw null;
    }

    public byte[] prf(final byte[] array, final Address address) {
        // Only layer, tree and key pair are copied, and the other address fields keep the
        // builder's defaults. Addresses that differ only in chain or hash therefore give the same
        // digest.
        final AddressBuilder addressBuilder = new AddressBuilder(1);
        addressBuilder.layer = address.layer;
        addressBuilder.tree = address.tree;
        addressBuilder.keyPair = address.keyPair;
        final Address address2 = new Address(addressBuilder);
        return ((WotsHash) this.engine).digest(array, address2.toBytes());
    }

    public byte[] keyedHash(final byte[] secretKeySeed, byte[] otsHashAddress) {
        // Clears the fields at bytes 20, 24 and 28 of the caller's buffer in place before hashing
        // with the secret seed; the output size is the engine's digest size.
        Pack.intToBigEndian(0, otsHashAddress, 20);
        Pack.intToBigEndian(0, otsHashAddress, 24);
        Pack.intToBigEndian(0, otsHashAddress, 28);
        final DigestEngine digestEngine = (DigestEngine) this.engine;
        final byte[] array2 = new byte[digestEngine.size];
        digestEngine.hashWith(3, 0, secretKeySeed, otsHashAddress, array2);
        return array2;
    }

    public void setSeeds(final byte[] array, final byte[] array2) {
        switch (this.kind) {
            case 0: {
                final int length = ((BitReader)this.params).length;
                // Copies into the buffers made by the constructor, so later changes to the
                // caller's arrays have no effect.
                Arguments.requireLength(array, length, "secretKeySeed");
                Arguments.requireLength(array2, length, "publicSeed");
                final byte[] array3 = (byte[])this.bufferA;
                System.arraycopy(array, 0, array3, 0, array3.length);
                final byte[] array4 = (byte[])this.bufferB;
                System.arraycopy(array2, 0, array4, 0, array4.length);
                return;
            }
            default: {
                final TreeParams treeParams = (TreeParams) this.params;
                final int digestLength = treeParams.digestLength;
                if (array.length != digestLength) {
                    throw new IllegalArgumentException("size of secretKeySeed needs to be equal to size of digest");
                }
                if (array2 == null) {
                    throw new NullPointerException("publicSeed == null");
                }
                if (array2.length != digestLength) {
                    throw new IllegalArgumentException("size of publicSeed needs to be equal to size of digest");
                }
                // Keeps the caller's arrays themselves, so later changes to them are seen by
                // chain, prf and expandKeys.
                this.bufferA = array;
                this.bufferB = array2;
                return;
            }
        }
    }

    public void endDispatch(final DispatchRequest dispatchRequest) {
        // Only an active dispatch gets the final call with the flag set to true. The status
        // becomes NotDispatching either way, so a second call does nothing more.
        if (this.engine == DispatchStatus.Dispatching) {
            final LayoutCoordinates layoutCoordinates = (LayoutCoordinates) this.params;
            if (layoutCoordinates == null) {
                throw new IllegalStateException("layoutCoordinates not set");
            }
            DispatchUtils.dispatch(dispatchRequest, layoutCoordinates.localPositionOf(0L), new DispatchCallback(8, (DispatchConfig) this.bufferB), true);
        }
        this.engine = DispatchStatus.NotDispatching;
    }
}
