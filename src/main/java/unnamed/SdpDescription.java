package unnamed;

import java.util.Map;

/** A session description (SDP) from an RTSP DESCRIBE response: session attributes and the media descriptions. */
public final class SdpDescription {
    public final Map<String, String> attributes;
    /** MediaTrackDescription items, in the order the SDP lists them. */
    public final ImmutableArrayList mediaDescriptions;

    public SdpDescription(Map<String, String> attributes, ImmutableArrayList mediaDescriptions) {
        this.attributes = attributes;
        this.mediaDescriptions = mediaDescriptions;
    }
}
