package unnamed;

/** Gets the binary data (RTP or RTCP) interleaved on one channel of an RTSP connection. */
public interface InterleavedDataListener {
    void onInterleavedBinaryDataReceived(byte[] data);
}
