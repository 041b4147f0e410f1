package unnamed;

/** Takes the RTP packets that arrive interleaved on the RTSP connection. */
public interface t23 {
    void a(byte[] data);
}
