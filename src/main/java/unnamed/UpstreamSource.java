package unnamed;

import java.io.IOException;

/** The source a chunk reads its bytes from. */
public interface UpstreamSource extends DataInput {
    /** Opens the range; returns its length in bytes, or -1 when unknown. */
    long open(DataSpecification dataSpec) throws IOException;

    void close() throws IOException;
}
