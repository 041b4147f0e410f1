package unnamed;

/** The HEVC reader's form of ElementaryStreamReader. */
public interface ElementReader {
    void reset();

    void init(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator);

    void seek(int flags, long timeUs);

    void consume(ParsableBytes data);

    void flush();
}
