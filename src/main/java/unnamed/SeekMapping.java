package unnamed;

/** A seek map as an extractor hands it to its output. */
public interface SeekMapping extends SeekMap {
}
