package unnamed;

/** Marks a collection type that Kotlin maps to its own collection interfaces. */
public interface t91 extends kotlin.jvm.internal.markers.KMappedMarker {
}
