package unnamed;

/** The values of an H.265 sequence parameter set that the reader uses. */
public final class SpsData {
    public ColorInfo vui;
    public int width;
    public int height;
    public int decodedWidth;
    public int decodedHeight;
    public int colorSpace;
    public int colorRange;
    public int colorTransfer;
    public int bitDepthLumaMinus8;
    public int bitDepthChromaMinus8;
    public float pixelWidthHeightRatio;
    public int maxNumReorderPics;
    public int maxSubLayersMinus1;
}
