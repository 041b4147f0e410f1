/*
 * Adapts media3's NalUnitUtil for the H.264 and H.265 readers. Start-code search and prefix-flag
 * clearing pass straight through. Each SPS parse copies media3's parsed fields into the readers'
 * own SequenceParams or SpsData.
 */
package unnamed;

import androidx.media3.container.NalUnitUtil;

/** NAL unit helpers for the H.264 and H.265 readers, over media3's parser. */
public final class NalUnits {
    private NalUnits() {
    }

    /**
     * Returns the offset of the next start code between start and limit, or limit when none is
     * found; prefixFlags carries a start code split across two calls.
     */
    public static int findNal(byte[] data, int start, int limit, boolean[] prefixFlags) {
        return NalUnitUtil.findNalUnit(data, start, limit, prefixFlags);
    }

    /**
     * Runs the same media3 search as findNal.
     */
    public static int findNalStart(byte[] data, int start, int limit, boolean[] prefixFlags) {
        return NalUnitUtil.findNalUnit(data, start, limit, prefixFlags);
    }

    /**
     * Clears the carried start-code state, so bytes from before a seek cannot complete a start
     * code with bytes after it.
     */
    public static void fill(boolean[] prefixFlags) {
        NalUnitUtil.clearPrefixFlags(prefixFlags);
    }

    /** Removes emulation prevention bytes in place and returns the new length. */
    public static int unescape(int length, byte[] data) {
        // For example 00 00 03 01 becomes 00 00 01, and the returned length drops by one.
        return NalUnitUtil.unescapeStream(data, length);
    }

    public static SequenceParams parseSequence(byte[] data, int offset, int limit) {
        // offset points at the one-byte NAL header, which media3 skips before reading the SPS
        // payload.
        NalUnitUtil.SpsData sps = NalUnitUtil.parseSpsNalUnit(data, offset, limit);
        SequenceParams params = new SequenceParams();
        params.profileIdc = sps.profileIdc;
        params.constraintFlags = sps.constraintsFlagsAndReservedZero2Bits;
        params.levelIdc = sps.levelIdc;
        params.spsId = sps.seqParameterSetId;
        params.width = sps.width;
        params.height = sps.height;
        params.pixelAspectRatio = sps.pixelWidthHeightRatio;
        params.bitDepthLumaMinus8 = sps.bitDepthLumaMinus8;
        params.bitDepthChromaMinus8 = sps.bitDepthChromaMinus8;
        params.separateColorPlaneFlag = sps.separateColorPlaneFlag;
        params.frameMbsOnly = sps.frameMbsOnlyFlag;
        params.log2MaxFrameNum = sps.frameNumLength;
        params.picOrderCntType = sps.picOrderCountType;
        params.log2MaxPicOrderCnt = sps.picOrderCntLsbLength;
        params.deltaPicOrderAlwaysZero = sps.deltaPicOrderAlwaysZeroFlag;
        params.colorSpace = sps.colorSpace;
        params.colorRange = sps.colorRange;
        params.colorTransfer = sps.colorTransfer;
        params.maxNumReorderFrames = sps.maxNumReorderFrames;
        return params;
    }

    /** Parses an H.265 SPS; the VPS is not used. */
    public static SpsData parseSps(byte[] data, int offset, int limit, Object vps) {
        // Here offset points at the two-byte H.265 NAL header that media3 skips.
        NalUnitUtil.H265SpsData sps = NalUnitUtil.parseH265SpsNalUnit(data, offset, limit);
        SpsData result = new SpsData();
        // Bit depths are stored minus 8, so a stored 0 gives 8-bit samples and a stored 2 gives
        // 10-bit.
        ColorInfo vui = new ColorInfo(sps.colorSpace, sps.colorRange, sps.colorTransfer, null,
                sps.bitDepthLumaMinus8 + 8, sps.bitDepthChromaMinus8 + 8);
        vui.profileSpace = sps.generalProfileSpace;
        vui.tierFlag = sps.generalTierFlag;
        vui.profileIdc = sps.generalProfileIdc;
        vui.compatibilityFlags = sps.generalProfileCompatibilityFlags;
        vui.constraintBytes = sps.constraintBytes;
        vui.levelIdc = sps.generalLevelIdc;
        result.vui = vui;
        result.width = sps.width;
        result.height = sps.height;
        // media3 keeps only the cropped size.
        result.decodedWidth = sps.width;
        result.decodedHeight = sps.height;
        result.colorSpace = sps.colorSpace;
        result.colorRange = sps.colorRange;
        result.colorTransfer = sps.colorTransfer;
        result.bitDepthLumaMinus8 = sps.bitDepthLumaMinus8;
        result.bitDepthChromaMinus8 = sps.bitDepthChromaMinus8;
        result.pixelWidthHeightRatio = sps.pixelWidthHeightRatio;
        result.maxNumReorderPics = sps.maxNumReorderPics;
        // sps_max_sub_layers_minus1: bits 1-3 of the byte after the two-byte NAL header.
        result.maxSubLayersMinus1 = (data[offset + 2] >> 1) & 0x7;
        return result;
    }
}
