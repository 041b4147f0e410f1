package unnamed;

/** A track output handed out by an ExtractorSink. */
public interface TrackSink extends TrackOutput {
}
