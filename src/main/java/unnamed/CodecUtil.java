package unnamed;

import androidx.media3.common.util.CodecSpecificDataUtil;

/** RFC 6381 codec strings of H.264 and H.265 streams, through media3. */
public class CodecUtil {
    /** The HEVC codec string, such as "hvc1.1.6.L93.B0". */
    public static String buildCodecs(int profileSpace, boolean tierFlag, int profileIdc, int compatibilityFlags, int[] constraintBytes, int levelIdc) {
        return CodecSpecificDataUtil.buildHevcCodecString(profileSpace, tierFlag, profileIdc, compatibilityFlags, constraintBytes, levelIdc);
    }

    /** The AVC codec string, such as "avc1.64001F". */
    public static String buildCodecs(int profileIdc, int constraintFlags, int levelIdc) {
        return CodecSpecificDataUtil.buildAvcCodecString(profileIdc, constraintFlags, levelIdc);
    }
}
