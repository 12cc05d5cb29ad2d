/*
 * Checks ComposeUtilsKt's standalone helpers one group at a time, calling each with plain inputs
 * and comparing the result against a value worked out independently. The reference values come
 * from Bouncy Castle digests, hand-built ASCII byte strings, Bundles, reflection-built
 * TextFieldValues, packed longs and stub Android objects. No state carries between tests except
 * CommonUtils' shared handle bitmap, which the bitmap test clears first. Robolectric supplies the
 * Android classes these helpers touch, such as Bundle, KeyEvent, EdgeEffect and DragEvent. The
 * field helper is also used by PointerGestureTest to build text field values.
 */
package ui.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;
import android.widget.EdgeEffect;
import androidx.compose.runtime.changelist.Operation;
import androidx.compose.runtime.changelist.Operations;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.text.TextRangeKt;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.ConstraintsKt;
import androidx.compose.ui.unit.DensityKt;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHAKEDigest;
import org.bouncycastle.pqc.crypto.lms.LMOtsParameters;
import org.bouncycastle.pqc.crypto.lms.LMSigParameters;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import slots.SlotTable;
import wrappers.Tx;

/** ComposeUtilsKt's helpers: LMS digests, ASN.1 time checks, list helpers, saved state, text fields, keys, geometry, fling. */
@RunWith(RobolectricTestRunner.class)
public class ComposeUtilsHelpersTest {
    /**
     * Feeds ASCII bytes into the digest and sizes the output by getDigestSize, so a digest that
     * cuts its output yields the shorter array here.
     */
    private static byte[] digestOf(Digest d, String s) {
        byte[] in = s.getBytes(StandardCharsets.US_ASCII);
        d.update(in, 0, in.length);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        return out;
    }

    @Test
    public void createDigestPicksByOidAndSize() {
        // The OID picks the algorithm and the size decides whether its output is cut; 32 bytes is
        // SHA-256's full length, so the plain SHA256Digest comes back.
        assertTrue(ComposeUtilsKt.createDigest(NISTObjectIdentifiers.id_sha256, 32) instanceof SHA256Digest);
        // a shorter SHA-256 is cut; SHAKE256 always gives exactly the size asked
        Digest cut = ComposeUtilsKt.createDigest(NISTObjectIdentifiers.id_sha256, 24);
        // The reference is the full 32-byte SHA-256 of "abc", cut to its first 24 bytes with
        // Arrays.copyOf.
        assertArrayEquals(Arrays.copyOf(digestOf(new SHA256Digest(), "abc"), 24), digestOf(cut, "abc"));
        Digest shake = ComposeUtilsKt.createDigest(NISTObjectIdentifiers.id_shake256_len, 32);
        byte[] expected = new byte[32];
        // The reference SHAKE256 is squeezed for exactly 32 bytes through the three-argument
        // doFinal, matching the size asked of createDigest.
        SHAKEDigest ref = new SHAKEDigest(256);
        ref.update("abc".getBytes(StandardCharsets.US_ASCII), 0, 3);
        ref.doFinal(expected, 0, 32);
        assertArrayEquals(expected, digestOf(shake, "abc"));
        // Both an LM-OTS parameter set and an LMS parameter set, wrapped in Tx, give a 32-byte
        // digest for these n32 sets.
        assertEquals(32, ComposeUtilsKt.createDigestFrom(new Tx(LMOtsParameters.sha256_n32_w4)).getDigestSize());
        assertEquals(32, ComposeUtilsKt.createDigestFrom(new Tx(LMSigParameters.lms_sha256_n32_h5)).getDigestSize());
        try {
            // An OID outside the known set fails with IllegalArgumentException, and the message
            // carries the OID in dotted form.
            ComposeUtilsKt.createDigest(new ASN1ObjectIdentifier("1.2.3"), 32);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("unrecognized digest OID: 1.2.3", e.getMessage());
        }
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void asn1TimeChecks() {
        // The first argument is the index where the offset sign starts: in "251231235959+0530" the
        // twelve digits of YYMMDDhhmmss come first, so the sign sits at 12.
        assertTrue(ComposeUtilsKt.isValidOffsetAt(12, ascii("251231235959+0530")));
        assertTrue(ComposeUtilsKt.isValidOffsetAt(0, ascii("-1400")));
        // Rejected cases: 15 hours, 60 minutes, a sign other than + or -, only three digits, and a
        // letter among the digits.
        assertFalse(ComposeUtilsKt.isValidOffsetAt(0, ascii("+1500")));
        assertFalse(ComposeUtilsKt.isValidOffsetAt(0, ascii("+0560")));
        assertFalse(ComposeUtilsKt.isValidOffsetAt(0, ascii("*0530")));
        assertFalse(ComposeUtilsKt.isValidOffsetAt(0, ascii("+053")));
        assertFalse(ComposeUtilsKt.isValidOffsetAt(0, ascii("+05a0")));
        // After the two-digit year at index 2, month 13 and day 00 fail; "25123124" also fails
        // although 12-31 is a valid date, so the pair after the day, 24 here, is checked as well.
        assertTrue(ComposeUtilsKt.isValidDate(2, ascii("25123123")));
        assertFalse(ComposeUtilsKt.isValidDate(2, ascii("25133123")));
        assertFalse(ComposeUtilsKt.isValidDate(2, ascii("25120023")));
        assertFalse(ComposeUtilsKt.isValidDate(2, ascii("25123124")));
        // The seconds field must be present and in range: 60 seconds fails, and a string that
        // stops at the minutes fails.
        assertTrue(ComposeUtilsKt.hasValidTimeSuffix(ascii("251231235959Z")));
        assertFalse(ComposeUtilsKt.hasValidTimeSuffix(ascii("251231235960Z")));
        assertFalse(ComposeUtilsKt.hasValidTimeSuffix(ascii("2512312359")));
        assertEquals(7, ComposeUtilsKt.parseTwoDigits(0, ascii("07")));
        // The arguments are a start and a count: from index 1, two digits pass, while three run
        // past the end and give false instead of throwing.
        assertTrue(ComposeUtilsKt.isDigits(ascii("x12"), 1, 2));
        assertFalse(ComposeUtilsKt.isDigits(ascii("x12"), 1, 3));
    }

    @Test
    public void listHelpers() throws Exception {
        Object[] slots = {"a", "b", "c", "d"};
        // Indices 1 and 2 are nulled: the start is inclusive and the end exclusive.
        ComposeUtilsKt.clearRange(slots, 1, 3);
        assertArrayEquals(new Object[] {"a", null, null, "d"}, slots);
        ArrayList<Object> self = new ArrayList<>();
        // An empty collection that arrayToString gets both as an element and as its last argument,
        // so its identity can be checked in the output.
        kotlin.collections.AbstractCollection<Object> coll = new kotlin.collections.AbstractCollection<Object>() {
            @Override public int getSize() { return 0; }
            @Override public java.util.Iterator<Object> iterator() { return self.iterator(); }
        };
        // Three elements from index 1 appear: "b", the collection itself printed as "(this
        // Collection)" instead of by its contents, and null; an empty range prints "[]".
        assertEquals("[b, (this Collection), null]", ComposeUtilsKt.arrayToString(new Object[] {"a", "b", coll, null}, 1, 3, coll));
        assertEquals("[]", ComposeUtilsKt.arrayToString(new Object[0], 0, 0, coll));
    }

    @Test
    public void closeImageKeepsThePendingFailure() throws Exception {
        // closed counts close calls, and setting failClose makes close throw so the failure path
        // can be driven.
        int[] closed = {0};
        boolean[] failClose = {false};
        android.media.Image image = new android.media.Image() {
            @Override public int getFormat() { return 0; }
            @Override public int getWidth() { return 0; }
            @Override public int getHeight() { return 0; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return new Plane[0]; }
            @Override public void close() {
                closed[0]++;
                if (failClose[0]) throw new IllegalStateException("close");
            }
        };
        // With no pending exception and a close that succeeds, closeImage only closes the image.
        ComposeUtilsKt.closeImage(image, null);
        assertEquals(1, closed[0]);
        failClose[0] = true;
        Exception pending = new Exception("pending");
        // With a pending exception, the close failure is attached to it as suppressed instead of
        // being thrown.
        ComposeUtilsKt.closeImage(image, pending);
        assertEquals(2, closed[0]);
        assertEquals("close", pending.getSuppressed()[0].getMessage());
        try {
            // With no pending exception, the close failure propagates unchanged.
            ComposeUtilsKt.closeImage(image, null);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("close", e.getMessage());
        }
    }

    @Test
    public void requireBundleThrowsForMissingOrOtherType() {
        Bundle state = new Bundle();
        Bundle inner = new Bundle();
        state.putBundle("inner", inner);
        state.putString("text", "x");
        // The stored Bundle instance itself is returned.
        assertSame(inner, ComposeUtilsKt.requireBundle("inner", state));
        // A key holding a String and a key that is absent both fail, with the same message prefix
        // naming the key.
        for (String key : new String[] {"text", "missing"}) {
            try {
                ComposeUtilsKt.requireBundle(key, state);
                fail();
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage().startsWith("No valid saved state was found for the key '" + key + "'."));
            }
        }
    }

    /** TextFieldValue(text, selection) through its constructor that Java does not see (selection is a value class). */
    static TextFieldValue field(String text, long selection) {
        // The selection goes in as the long that TextRange packs to, and null is passed as the
        // third argument.
        try {
            java.lang.reflect.Constructor<TextFieldValue> c = TextFieldValue.class.getDeclaredConstructor(
                    String.class, long.class, androidx.compose.ui.text.TextRange.class);
            c.setAccessible(true);
            return c.newInstance(text, selection, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void textFieldValueText() {
        // reversed selection 8..2 of "hello world"
        TextFieldValue value = field("hello world", TextRangeKt.TextRange(8, 2));
        // getSelectedText orders the ends, giving characters 2 up to 8, "llo wo".
        assertEquals("llo wo", ComposeUtilsKt.getSelectedText(value).getText());
        // getTextAfter asks for 5 characters after the larger end, 8, but only 3 remain;
        // getTextBefore asks for 5 before the smaller end, 2, and gets only "he".
        assertEquals("rld", ComposeUtilsKt.getTextAfter(value, 5).getText());
        assertEquals("he", ComposeUtilsKt.getTextBefore(value, 5).getText());
        // The extracted selection is ordered, start 2 and end 8, and the partial range runs from
        // -1 to the text length, 11.
        ExtractedText extracted = ComposeUtilsKt.toExtractedText(value);
        assertEquals("hello world", extracted.text.toString());
        assertEquals(2, extracted.selectionStart);
        assertEquals(8, extracted.selectionEnd);
        assertEquals(-1, extracted.partialStartOffset);
        assertEquals(11, extracted.partialEndOffset);
        // Flag 1 for text on a single line; text with a newline gets 0.
        assertEquals(1, extracted.flags);
        assertEquals(0, ComposeUtilsKt.toExtractedText(field("a\nb", 0L)).flags);
    }

    @Test
    public void keyEventMapping() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // Down maps to 2, up to 1, and the multiple-characters event built from a string maps to
        // 0.
        assertEquals(2, ComposeUtilsKt.toKeyActionType(down));
        assertEquals(1, ComposeUtilsKt.toKeyActionType(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertEquals(0, ComposeUtilsKt.toKeyActionType(new KeyEvent(0L, "abc", 0, 0)));
        // Compose's Key packs the Android key code into the high 32 bits
        assertEquals((long) KeyEvent.KEYCODE_A << 32, ComposeUtilsKt.toKeyLong(down));
        // toLongOfInt shifts its argument into the high 32 bits: 5 becomes 5 << 32.
        assertEquals(5L << 32, ComposeUtilsKt.toLongOfInt(5));
    }

    private static long packed(float x, float y) {
        // Packs two floats as Compose does: x's raw bits go in the high half and y's in the low
        // half, masked so that a negative y's sign bits cannot spill into the high half.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    @Test
    public void geometry() {
        // Equal x and y radii make a uniform round rect, while 3 by 4 does not.
        RoundRect circular = ComposeUtilsKt.roundRectOf(0f, 0f, 10f, 20f, packed(3f, 3f));
        assertEquals(20f, circular.getBottom(), 0f);
        assertTrue(ComposeUtilsKt.isUniform(circular));
        assertFalse(ComposeUtilsKt.isUniform(ComposeUtilsKt.roundRectOf(0f, 0f, 10f, 20f, packed(3f, 4f))));
        assertEquals("CornerRadius.circular(3.0)", ComposeUtilsKt.cornerRadiusToString(packed(3f, 3f)));
        // Elliptical radii print with one decimal, so 1.25 shows as 1.3.
        assertEquals("CornerRadius.elliptical(1.3, 2.0)", ComposeUtilsKt.cornerRadiusToString(packed(1.25f, 2f)));
        Rect rect = new Rect(0f, 0f, 10f, 10f);
        // The right edge counts as inside: x 10 on a rect ending at 10 passes, while 10.5 fails.
        assertTrue(ComposeUtilsKt.containsInRect(rect, 10f, 0f));
        assertFalse(ComposeUtilsKt.containsInRect(rect, 10.5f, 5f));
        assertTrue(ComposeUtilsKt.equalsLong(7L, 7L));
        // A drag-location event at (1.5, -2); getDragPositionPacked returns the same pair packed,
        // negative y included.
        android.view.DragEvent drag = android.view.DragEvent.obtain(android.view.DragEvent.ACTION_DRAG_LOCATION, 1.5f, -2f,
                0f, 0f, 0, null, null, null, null, null, false);
        assertEquals(packed(1.5f, -2f), ComposeUtilsKt.getDragPositionPacked(new androidx.compose.ui.draganddrop.DragAndDropEvent(drag)));
    }

    @Test
    public void handleBitmapIsSharedAndOnlyGrows() {
        CommonUtils.setShadowBitmap(null);
        // The side is twice the radius rounded up: ceil(10.3) = 11, so 22 pixels; likewise a
        // radius of 20 gives 40.
        androidx.compose.ui.graphics.ImageBitmap first = ComposeUtilsKt.createHandleImage(new androidx.compose.ui.draw.CacheDrawScope(), 10.3f);
        assertEquals(22, first.getWidth());
        assertEquals(22, first.getHeight());
        // The bitmap is shared through CommonUtils: a smaller radius gets the same bitmap back,
        // and only a larger one replaces it.
        assertSame(first, ComposeUtilsKt.createHandleImage(new androidx.compose.ui.draw.CacheDrawScope(), 4f));
        assertEquals(40, ComposeUtilsKt.createHandleImage(new androidx.compose.ui.draw.CacheDrawScope(), 20f).getWidth());
    }

    @Test
    public void textConstraintsCapWidthOnlyWhenAsked() {
        long bounded = ConstraintsKt.Constraints(0, 100, 0, 50);
        // With the cap, width 42.3 is rounded up to 43 and becomes the max width; 142.3 is past
        // the bound, so the max width stays 100.
        assertEquals(ConstraintsKt.Constraints(0, 43, 0, 50), ComposeUtilsKt.finalConstraints(bounded, true, 1, 42.3f));
        assertEquals(ConstraintsKt.Constraints(0, 100, 0, 50), ComposeUtilsKt.finalConstraints(bounded, true, 1, 142.3f));
        // without the cap the width is only held to the minimum; overflow kinds 2, 4 and 5 cap it too
        assertEquals(ConstraintsKt.Constraints(0, 143, 0, 50), ComposeUtilsKt.finalConstraints(bounded, false, 1, 142.3f));
        // Overflow kind 2 caps the width even with the flag false.
        assertEquals(ConstraintsKt.Constraints(0, 100, 0, 50), ComposeUtilsKt.finalConstraints(bounded, false, 2, 142.3f));
    }

    @Test
    public void absorbEdgeTakesOnlyFlingsThatStopWithinThePull() {
        float[] pulled = {0f};
        // Overriding getDistance lets the test set how far the edge is pulled.
        EdgeEffect effect = new EdgeEffect(RuntimeEnvironment.getApplication()) {
            @Override public float getDistance() { return pulled[0]; }
        };
        effect.setSize(1000, 1000);
        // nothing pulled: the fling goes on
        assertEquals(0f, ComposeUtilsKt.absorbEdge(effect, 2000f, 1000f, DensityKt.Density(2f, 1f)), 0f);
        pulled[0] = 0.5f;
        // With half the edge pulled, a fast 20000 fling is not absorbed and gives 0, while a slow
        // 200 one is absorbed and returned whole.
        assertEquals(0f, ComposeUtilsKt.absorbEdge(effect, 20000f, 1000f, DensityKt.Density(2f, 1f)), 0f);
        assertEquals(200f, ComposeUtilsKt.absorbEdge(effect, 200f, 1000f, DensityKt.Density(2f, 1f)), 0f);
    }

    @Test
    public void slotsAreWrittenRelativeToTheLastOperation() {
        Operations ops = new Operations();
        // One UpdateNode op is pushed first, so the slot writes land in that op's object
        // arguments.
        ops.pushOp(Operation.UpdateNode.INSTANCE);
        SlotTable table = new SlotTable(ops);
        ComposeUtilsKt.setSlotPair(table, 0, "value", 1, "block");
        // Slot 0 maps to the second-to-last object argument and slot 1 to the last, counting back
        // from objectArgsSize; setSlot with slot 1 then overwrites the last one.
        assertEquals("value", ops.objectArgs[ops.objectArgsSize - 2]);
        assertEquals("block", ops.objectArgs[ops.objectArgsSize - 1]);
        ComposeUtilsKt.setSlot(table, 1, "other");
        assertEquals("other", ops.objectArgs[ops.objectArgsSize - 1]);
    }
}
