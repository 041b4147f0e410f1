/*
 * Plain mutable fields with no checks of their own: every field starts at zero or false, except
 * pixelAspectRatio, which starts at 1.0, and the three color fields and maxNumReorderFrames, which
 * start at -1.
 */
package unnamed;

/** The values of an H.264 sequence parameter set that the reader uses. */
public final class SequenceParams {
    public int profileIdc;
    public int constraintFlags;
    public int levelIdc;
    public int spsId;
    public int width;
    public int height;
    public float pixelAspectRatio = 1.0f;
    /**
     * Stored as in the H.264 syntax, so a value of 2 means 10-bit samples.
     */
    public int bitDepthLumaMinus8;
    public int bitDepthChromaMinus8;
    public boolean separateColorPlaneFlag;
    public boolean frameMbsOnly;
    public int log2MaxFrameNum;
    public int picOrderCntType;
    public int log2MaxPicOrderCnt;
    public boolean deltaPicOrderAlwaysZero;
    public int colorSpace = -1;
    public int colorRange = -1;
    public int colorTransfer = -1;
    public int maxNumReorderFrames = -1;
}
