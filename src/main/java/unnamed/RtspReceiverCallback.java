package unnamed;

import java.io.IOException;

/** Ends an RTSP connection's reading: a read error is reported to the listener, never retried. */
public final class RtspReceiverCallback implements xd1 {
    private final RtspMessageChannel channel;

    public RtspReceiverCallback(RtspMessageChannel channel) {
        this.channel = channel;
    }

    @Override
    public void j(zd1 loadable, long startMs, long elapsedMs, boolean released) {
    }

    @Override
    public void v(zd1 loadable, long startMs, long elapsedMs) {
    }

    @Override
    public ke y(zd1 loadable, long startMs, long elapsedMs, IOException error, int errorCount) {
        if (!channel.closed && listener() instanceof RtspMessageListener) {
            ((RtspMessageListener) listener()).onReceivingFailed(error);
        }
        return TvChannelManager.DONT_RETRY;
    }

    /** The channel's callback, seen as whatever listener it may be. */
    private Object listener() {
        return channel.callback;
    }
}
