package unnamed;

import java.util.List;

/** Gets what an RTSP connection receives: each message's lines, and a failed read. */
public interface RtspMessageListener {
    void onRtspMessageReceived(List<String> message);

    void onReceivingFailed(Exception error);
}
