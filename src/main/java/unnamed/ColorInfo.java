package unnamed;

/**
 * A video stream's colour description (space, range, transfer, HDR static info, bit depths). The
 * HEVC reader also keeps the SPS profile-tier-level values here, which the codecs string needs.
 */
public class ColorInfo {
    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    public final byte[] hdrStaticInfo;
    public final int lumaBitdepth;
    public final int chromaBitdepth;
    public int profileSpace;
    public boolean tierFlag;
    public int profileIdc;
    public int compatibilityFlags;
    public int[] constraintBytes;
    public int levelIdc;

    public ColorInfo(int colorSpace, int colorRange, int colorTransfer, byte[] hdrStaticInfo,
                     int lumaBitdepth, int chromaBitdepth) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.hdrStaticInfo = hdrStaticInfo;
        this.lumaBitdepth = lumaBitdepth;
        this.chromaBitdepth = chromaBitdepth;
    }
}
