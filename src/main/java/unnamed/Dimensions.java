/*
 * Adds no state or behavior: the constructor passes all six color values to ColorInfo in the same
 * order.
 */
package unnamed;

/** The HEVC reader's name for ColorInfo. */
public class Dimensions extends ColorInfo {
    public Dimensions(int colorSpace, int colorRange, int colorTransfer, byte[] hdrStaticInfo,
                      int lumaBitdepth, int chromaBitdepth) {
        super(colorSpace, colorRange, colorTransfer, hdrStaticInfo, lumaBitdepth, chromaBitdepth);
    }
}
