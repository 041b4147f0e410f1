package unnamed;

/** One track of a group offered to a renderer's selection, with its format support. */
public final class TrackOption extends SimpleTrackFormatHolder {
    public final PlaybackOptions options;
    public final int support;

    public TrackOption(int rendererIndex, TrackGroupInfo group, int index, PlaybackOptions options, int support) {
        super(rendererIndex, group, index);
        this.options = options;
        this.support = support;
    }

    @Override
    public int getCapabilities() {
        return support;
    }
}
