package unnamed;

/** A track output whose sample times are shifted by an offset a chunk load sets. */
public abstract class SampleBuffer implements TrackOutput {
    public long sampleOffsetUs;
    public boolean sampleOffsetChanged;
}
