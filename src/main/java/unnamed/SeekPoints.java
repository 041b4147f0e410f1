package unnamed;

/** The one or two seek points around a requested time; first equals second for an exact hit. */
public final class SeekPoints {
    public final TimePosition first;
    public final TimePosition second;

    public SeekPoints(TimePosition first, TimePosition second) {
        this.first = first;
        this.second = second;
    }
}
