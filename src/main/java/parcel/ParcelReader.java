package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Fields are framed as an int byte length, then an int key, then the payload. The length counts
 * from the start of the frame, so adding it to the frame start gives the start of the next frame.
 */
public final class ParcelReader extends ReaderBase {

    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;


    public int readPosition;
    public final String prefix;

    /**
     * Maps each written key to the parcel position of its length slot, so setOutputField can back-patch
     * that slot later.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public int pendingKey = -1;
    public int currentKey = -1;

    public ParcelReader(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    public ParcelReader(Parcel p, int start, int end, String indent, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = p;
        startPosition = start;
        endPosition = end;
        this.readPosition = start;
        prefix = indent;
    }


    @Override
    public final ParcelReader createSubParcel() {
        final Parcel p = this.parcel;
        // The child starts at the current parcel position. It ends at the parent's end if no field
        // has been read yet, otherwise at the end of the field just read.
        final int start = p.dataPosition(), end = (this.readPosition == startPosition ? this.endPosition : this.readPosition);
        return new ParcelReader(p, start, end, this.prefix + "  ", readCache, writeCache, parcelizerCache);
    }

    @Override
    public final boolean readField(final int key) {
        // Expects fields in ascending order of their keys compared as decimal strings; otherwise
        // the early exit can miss a key that is present.
        while (readPosition < endPosition) {
            if (currentKey == key) return true;
            // Stops early once the current key sorts after the requested one as a string.
            else if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) return false;
            readNextKey();
        }
        return currentKey == key;
    }

    private void readNextKey() {
        final Parcel p = this.parcel;
        // The current key's payload is read from the parcel position left after the two header
        // ints.
        final int r = readPosition;
        p.setDataPosition(r);
        final int s = p.readInt();
        currentKey = p.readInt();
        readPosition = r + s;
    }

    @Override
    public final void setOutputField(final int key) {
        final int p = pendingKey;
        // Back-patch the length of the previous field before starting a new one.
        if (p >= 0) {
            final int start = offsets.get(p);
            final int now = parcel.dataPosition();
            // The count includes the 8-byte header. A field started at 100 and now at 140 stores
            // 40, matching readNextKey's r + s.
            final int bytes = now - start;
            parcel.setDataPosition(start);
            parcel.writeInt(bytes);
            parcel.setDataPosition(now);
        }
        pendingKey = key;
        offsets.put(key, parcel.dataPosition());
        // Length placeholder; the last field keeps 0 here until another setOutputField call back-patches
        // it.
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
