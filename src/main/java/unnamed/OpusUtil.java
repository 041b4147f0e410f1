package unnamed;

import java.util.ArrayList;

/** Opus packet helpers over media3's OpusUtil. */
public final class OpusUtil {
    private OpusUtil() {
    }

    /** Duration in microseconds of the packet whose first two bytes are given. */
    public static long combine(byte packetByte0, byte packetByte1) {
        return androidx.media3.extractor.OpusUtil.getPacketDurationUs(new byte[] {packetByte0, packetByte1});
    }

    /** The initialization data of an OpusHead packet: the header, pre-skip and seek pre-roll. */
    public static ArrayList<byte[]> parseHeaderBlocks(byte[] header) {
        return new ArrayList<>(androidx.media3.extractor.OpusUtil.buildInitializationData(header));
    }
}
