package markers;

/** Kotlin's marker of a Java collection type seen as a read-only Kotlin one (kotlin.jvm.internal.markers.KMappedMarker). */
public interface MappedMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
