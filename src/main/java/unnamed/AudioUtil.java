package unnamed;

import androidx.media3.common.util.Util;

/** Audio encoding and channel helpers of the offload check (media3's Util does the work). */
public final class AudioUtil {
    private AudioUtil() {
    }

    /** The first API level whose AudioFormat knows the encoding. */
    public static int minApiForEncoding(int encoding) {
        return Util.getApiLevelThatAudioFormatIntroducedAudioEncoding(encoding);
    }

    /** The AudioTrack channel mask for a channel count; 0 when there is none. */
    public static int channelMaskFor(int channelCount) {
        return Util.getAudioTrackChannelConfig(channelCount);
    }
}
