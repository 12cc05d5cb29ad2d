package parcel;

import collection.CacheMap;

/**
 * androidx.versionedparcelable's VersionedParcel as far as ParcelReader uses it: the three caches shared by a parcel
 * and its sub-parcels, and the field framing that a parcel implements (createSubParcel, readField, setOutputField).
 */
public abstract class ReaderBase {
    public final CacheMap readCache;
    public final CacheMap writeCache;
    public final CacheMap parcelizerCache;

    public ReaderBase(CacheMap readCache, CacheMap writeCache, CacheMap parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    /** A parcel for a nested object, starting at the current position. */
    public abstract ReaderBase openChild();

    /** Moves to the field with the key; false when there is none. */
    public abstract boolean containsKey(int key);

    /** Starts writing the field with the key. */
    public abstract void writeKey(int key);
}
