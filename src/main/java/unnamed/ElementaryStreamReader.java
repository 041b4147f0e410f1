package unnamed;

/** Reads one elementary stream from the PES packets of a transport stream. */
public interface ElementaryStreamReader {
    /** Drops partial state, as after a seek. */
    void seek();

    void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator);

    /** A packet starts; flags carry the random access indicator (bit 2). */
    void startPacket(int flags, long timeUs);

    void consume(ParsableByteArray data);

    /** The current packet has been consumed whole. */
    void finish();
}
