package unnamed;

import java.io.IOException;

/** Receives one track's format, sample data and sample metadata from an extractor. */
public interface TrackOutput extends SampleOutput {
    void format(MediaRequest format);

    /** Reads up to length bytes of sample data from input; returns the count read, or -1 at its end. */
    int sampleData(DataInput input, int length, boolean allowEndOfInput) throws IOException;

    void sampleData(ParsableByteArray buffer, int length, int sampleDataPart);

    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoData);

    default void format(Format format) {
        format(format instanceof MediaRequest ? (MediaRequest) format : new MediaRequest(format.toBuilder()));
    }

    default void sampleData(int length, ParsableByteArray buffer) {
        sampleData(buffer, length, 0);
    }

    default void appendSample(int length, ParsableByteArray buffer) {
        sampleData(buffer, length, 0);
    }

    @Override
    default void writeSampleData(int length, ParsableBytes data) {
        sampleData(data, length, 0);
    }

    @Override
    default void writeSampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoData) {
        sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
