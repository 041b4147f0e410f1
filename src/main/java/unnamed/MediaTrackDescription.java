package unnamed;

import java.util.Map;

/** One media description ("m=" section) of an SDP: its RTP payload mapping and its attributes. */
public final class MediaTrackDescription {
    public final RtpMap rtpMap;
    public final Map<String, String> attributes;

    public MediaTrackDescription(RtpMap rtpMap, Map<String, String> attributes) {
        this.rtpMap = rtpMap;
        this.attributes = attributes;
    }

    /** The "rtpmap" attribute: payload type, encoding name and clock rate. */
    public static final class RtpMap {
        public final int payloadType;
        public final String encoding;
        public final int clockRate;

        public RtpMap(int payloadType, String encoding, int clockRate) {
            this.payloadType = payloadType;
            this.encoding = encoding;
            this.clockRate = clockRate;
        }
    }
}
