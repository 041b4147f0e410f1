package unnamed;

/** A seek map for an unseekable stream: every seek goes back to the start. */
public final class DummySeekMap implements SeekMap {
    public final long durationUs;

    public DummySeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        TimePosition start = new TimePosition(0L, 0L);
        return new SeekPoints(start, start);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
