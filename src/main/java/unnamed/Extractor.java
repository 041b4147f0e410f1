package unnamed;

import java.io.IOException;

/** Reads one container format from an input into an ExtractorOutput. */
public interface Extractor {
    /** Whether the input starts like this format; the input may be left advanced. */
    boolean sniff(ExtractorInput input) throws IOException;

    void init(ExtractorOutput output);

    /** Returns 0 to go on, 1 after setting seekPosition for the caller to move to, -1 at the end. */
    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
