package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class CodecUtils {
    private CodecUtils() {
    }

    /** The most instances any decoder for [mimeType] can run at once; 0 without such a decoder. */
    public static int maxDecoderInstances(String mimeType) {
        int max = 0;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    max = Math.max(max, info.getCapabilitiesForType(type).getMaxSupportedInstances());
                }
            }
        }
        return max;
    }
}
