package unnamed;

/** A group of tracks offering the same content in different formats (e.g. bitrates). */
public final class TrackGroupInfo {
    public final String id;
    public final int length;
    public final int type;
    public final Format[] formats;

    public TrackGroupInfo(String id, int type, Format... formats) {
        this.id = id;
        this.type = type;
        this.formats = formats;
        this.length = formats.length;
    }
}
