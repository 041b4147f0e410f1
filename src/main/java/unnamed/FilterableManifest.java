package unnamed;

/** A manifest that can be copied down to the given stream keys. */
public interface FilterableManifest<T> extends androidx.media3.exoplayer.offline.FilterableManifest<T> {
}
