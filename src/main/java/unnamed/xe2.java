package unnamed;

/** An RTP extractor's start: h once the first packet is read, else i and j set the first timestamp and sequence number. */
public final class xe2 {
    public volatile boolean h;
    public volatile long i = -9223372036854775807L;
    public volatile int j = -1;
}
