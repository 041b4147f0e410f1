package unnamed;

/** Loads one track of an RTSP period on a loader thread of its own (media3 RtspLoaderWrapper shape). */
public final class TrackLoader {
    public final TvChannelManager loader;
    public final LoadInfo loadInfo;

    public TrackLoader(RtspPeriod period, MediaTrack track, int trackId, RtpLoadableFactory factory) {
        this.loader = new TvChannelManager("ExoPlayer:RtspMediaPeriod:RtspLoaderWrapper " + trackId, (byte) 2);
        this.loadInfo = new LoadInfo(track, factory.create(new RtspTrack(track.uri), trackId));
    }

    /** The track and the loadable that reads its RTP data. */
    public static final class LoadInfo {
        public final MediaTrack track;
        public final we2 loadable;

        public LoadInfo(MediaTrack track, we2 loadable) {
            this.track = track;
            this.loadable = loadable;
        }
    }
}
