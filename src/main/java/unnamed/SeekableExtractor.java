/*
 * Contract for an extractor that exposes a seek table, reads from a source and can be
 * repositioned.
 */
package unnamed;

import java.io.EOFException;

public interface SeekableExtractor {
    SeekTable getSeekMap();

    long readAt(ExtractorSource p0) throws EOFException, MalformedDataException;

    void seekTo(long p0);
}
