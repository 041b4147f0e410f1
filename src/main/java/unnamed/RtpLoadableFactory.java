package unnamed;

/** Makes the loadable that reads one RTSP track's RTP data. */
public interface RtpLoadableFactory {
    we2 create(RtspTrack track, int trackId);
}
