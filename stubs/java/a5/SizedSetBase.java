package a5;

/** Kotlin's kotlin.collections.AbstractSet: a read-only set over getSize() and iterator(). */
public abstract class SizedSetBase extends kotlin.collections.AbstractSet<Object> {
}
