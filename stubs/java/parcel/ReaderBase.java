package parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * androidx.versionedparcelable's VersionedParcel as far as ParcelReader uses it: the three caches shared by a parcel
 * and its sub-parcels, and the field framing that a parcel implements (createSubParcel, readField, setOutputField).
 */
public abstract class ReaderBase {
    public final ArrayMap<String, Method> readCache;
    public final ArrayMap<String, Method> writeCache;
    public final ArrayMap<String, Class> parcelizerCache;

    public ReaderBase(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
            ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    /** A parcel for a nested object, starting at the current position. */
    public abstract ReaderBase createSubParcel();

    /** Moves to the field with the key; false when there is none. */
    public abstract boolean readField(int key);

    /** Starts writing the field with the key. */
    public abstract void setOutputField(int key);
}
