package unnamed;

/** Consumes the payload of one SEI message at its presentation time. */
public interface TrackListener {
    void consume(long timeUs, ParsableBytes bytes);
}
