package unnamed;

/** This device and moment, as notices and updates are matched against them. */
public final class SelectionCriteria {
    public final PlaybackKind playbackKind;
    public final String country;
    public final String language;
    public final long now;
    /** Only must-OK notices pass. */
    public final boolean strict;

    public SelectionCriteria(PlaybackKind playbackKind, String country, String language, long now, boolean strict) {
        this.playbackKind = playbackKind;
        this.country = country;
        this.language = language;
        this.now = now;
        this.strict = strict;
    }
}
