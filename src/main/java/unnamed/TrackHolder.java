package unnamed;

/** The playback state an event carries; listeners read its cues. */
public final class TrackHolder {
    public final Info info;

    public TrackHolder(Info info) {
        this.info = info;
    }

    public static final class Info {
        public final Cues cues;

        public Info(Cues cues) {
            this.cues = cues;
        }
    }
}
