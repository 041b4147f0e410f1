package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/** An RTSP media period (qf2) with the parts the session's SDP handling starts: the track loaders and their callback. */
public abstract class RtspPeriod extends qf2 {
    public final Handler handler;
    public final List<TrackLoader> trackLoaders = new ArrayList<>();
    public final SourceListener timelineListener;
    public final RtpLoadableFactory rtpDataChannelFactory;
    public final xd1 loaderCallback;

    protected RtspPeriod(Handler playbackHandler, Listener listener, RtpLoadableFactory rtpDataChannelFactory, xd1 loaderCallback) {
        super(playbackHandler, listener);
        this.handler = playbackHandler;
        this.timelineListener = new SourceListener((RtspSource) listener.h);
        this.rtpDataChannelFactory = rtpDataChannelFactory;
        this.loaderCallback = loaderCallback;
    }

    /** The source the period reports its timeline to. */
    public static final class SourceListener {
        public final RtspSource source;

        public SourceListener(RtspSource source) {
            this.source = source;
        }
    }
}
