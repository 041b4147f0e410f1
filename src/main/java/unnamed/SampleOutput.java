package unnamed;

/** Takes a track's sample bytes and then each sample's time, flags, size and offset. */
public interface SampleOutput {
    void writeSampleData(int length, ParsableBytes data);

    void writeSampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoData);
}
