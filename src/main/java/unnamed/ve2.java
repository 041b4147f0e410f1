package unnamed;

/** The channel an RTSP track's RTP data comes on: h is its local port, C its interleaved listener (null over UDP). */
public interface ve2 {
    int h();

    t23 C();
}
