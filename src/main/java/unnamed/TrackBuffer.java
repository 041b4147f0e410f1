package unnamed;

/** A track output that consumes and drops everything, shared by all tracks of a dummy output. */
public final class TrackBuffer extends DummyTrackOutput implements TrackSink {
}
