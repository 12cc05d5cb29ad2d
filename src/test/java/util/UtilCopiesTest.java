/*
 * Each test builds its input by hand and checks exact outputs: ranges through their iterator, the
 * set view through an ArrayList copy, durations as raw encoded longs, and parcel fields by
 * rewinding one Parcel and reading it back with a second ParcelReader.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.Links;
import duration.Duration;
import format.Joiner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import parcel.ParcelReader;
import q0.HashBackedMap;
import s0.Sentinel;
import util.collect.MapEntryList;
import util.range.IntRange;

/** The small utility copies: int ranges, the ordered set view, joinToString, Duration.plus, parcel field framing. */
@RunWith(RobolectricTestRunner.class)
public class UtilCopiesTest {
    private static List<Integer> items(Iterable<Integer> range) {
        List<Integer> out = new ArrayList<>();
        for (Integer i : range) out.add(i);
        return out;
    }

    @Test
    public void intRangeStepsToTheLastReachableValue() {
        assertEquals(Arrays.asList(1, 4, 7, 10), items(new IntRange(1, 10, 3)));
        // From 1 by 3 the value after 7 is 10, past 9, so 7 is the last.
        assertEquals(Arrays.asList(1, 4, 7), items(new IntRange(1, 9, 3)));
        assertEquals(Arrays.asList(), items(IntRange.EMPTY));
        // empty ranges are all equal, share one hash, and print their bounds
        assertTrue(IntRange.EMPTY.isEmpty());
        // 5..2 by 1 holds nothing, so it equals EMPTY whatever its bounds.
        assertEquals(IntRange.EMPTY, new IntRange(5, 2, 1));
        assertEquals(-1, new IntRange(5, 2, 1).hashCode());
        assertEquals(new IntRange(1, 5, 1), new IntRange(1, 5, 1));
        assertEquals("1..5", new IntRange(1, 5, 1).toString());
    }

    @Test
    public void mapEntryListFollowsTheLinksFromFirst() {
        Sentinel end = Sentinel.INSTANCE;
        // Each Links pair is (previous, next): a has the sentinel before it and b after, c has b
        // before and the sentinel after, so walking next from a gives a, b, c and stops at the
        // sentinel.
        PersistentHashMap<Object, Links> links = PersistentHashMap.Companion.<Object, Links>emptyOf$runtime()
                .put("b", new Links("a", "c")).put("a", new Links(end, "b")).put("c", new Links("b", end));
        MapEntryList set = new MapEntryList("a", "c", new HashBackedMap(links));
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList<>(set));
        assertEquals(3, set.size());
        assertTrue(set.contains("b"));
        assertFalse(set.contains("d"));
        assertTrue(MapEntryList.DEFAULT.isEmpty());
    }

    @Test
    public void joinerUsesDefaultsByMaskAndTheTransform() {
        List<Object> list = Arrays.asList("a", 'b', 3, null);
        // Mask 7 and mask 6 differ only in bit 1, which replaces the given separator "|" with ",
        // "; with mask 0 the output also gains the "[\n\t" prefix and "\n]" suffix, so bits 2 and
        // 4 together clear those to empty.
        assertEquals("a, b, 3, null", Joiner.joinToString(list, "|", null, 7));
        assertEquals("[\n\ta|b|3|null\n]", Joiner.joinToString(list, "|", null, 0));
        assertEquals("<a>;<b>;<3>;<null>", Joiner.joinToString(list, ";", e -> "<" + e + ">", 6));
        // Bit 32 drops the transform, so the elements print as they are.
        assertEquals("a;b;3;null", Joiner.joinToString(list, ";", e -> "<" + e + ">", 6 | 32));
    }

    @Test
    public void durationPlusEncodesNanosOrMillis() {
        // 1 ms + 1.5 ms as nanoseconds: 2_500_000 ns, shifted left
        assertEquals(5_000_000L, Duration.plus(1, 1_500_000));
        // past the nanosecond range: milliseconds, low bit set
        assertEquals((4_611_686_018_427L << 1) + 1, Duration.plus(4_611_686_018_427L, 0));
        // past the millisecond range: infinite
        assertEquals(Long.MAX_VALUE, Duration.MAX_DURATION);
        // (2^62 − 1) ms plus 5,000,000 ns (5 ms) passes the millisecond range, so the sum
        // saturates to MAX_DURATION; the negative case saturates to MIN_DURATION.
        assertEquals(Duration.MAX_DURATION, Duration.plus(4_611_686_018_427_387_903L, 5_000_000));
        assertEquals(Duration.MIN_DURATION, Duration.plus(-4_611_686_018_427_387_903L, -5_000_000));
    }

    @Test
    public void parcelReaderFindsFieldsByKey() {
        Parcel parcel = Parcel.obtain();
        ParcelReader writer = new ParcelReader(parcel);
        // Fields are written in rising key order 1, 2, 9, each key set before its value; key 9
        // gets no value.
        writer.setOutputField(1);
        parcel.writeInt(42);
        writer.setOutputField(2);
        parcel.writeString("two");
        writer.setOutputField(9);
        parcel.setDataPosition(0);

        ParcelReader reader = new ParcelReader(parcel);
        // Asking for key 2 passes over field 1 and its int, leaving the parcel at the string.
        assertTrue(reader.readField(2));
        assertEquals("two", parcel.readString());
        // a sub-parcel spans the field just read
        ParcelReader child = reader.createSubParcel();
        assertEquals(reader.readPosition, child.endPosition);
        assertEquals("  ", child.prefix);
        // key 5 sorts before the next key, 9
        assertFalse(reader.readField(5));
        // readField(5) returning false left field 9 unread, so asking for 9 next still finds it.
        assertTrue(reader.readField(9));
        parcel.recycle();
    }
}
