package collection;

/** androidx.collection's ArrayMap, as VersionedParcel keeps its method and class caches. */
public class CacheMap extends androidx.collection.ArrayMap<Object, Object> {
}
