package unnamed;

import java.io.IOException;

/** An extractor's input: reads advance the position, peeks read ahead without advancing it. */
public interface ExtractorInput extends DataInput {
    long getLength();

    long getPosition();

    void resetPeekPosition();

    void peekFully(byte[] target, int offset, int length) throws IOException;
}
