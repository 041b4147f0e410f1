package unnamed;

/** Where to seek in a stream for a time (media3's SeekMap). */
public interface SeekTable extends androidx.media3.extractor.SeekMap {
}
