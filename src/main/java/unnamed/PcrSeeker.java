package unnamed;

import java.io.IOException;

/**
 * Looks for the PCR of the program in a window of the stream, to tell a binary search seek whether
 * a byte position lies before, at or after the target time.
 */
public final class PcrSeeker {
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final int PACKET_SIZE = 188;
    private static final int SEARCH_BYTES = 112800;
    /** A PCR this close before the target counts as found. */
    private static final long SEEK_TOLERANCE_US = 100000L;

    private final int pcrPid;
    private final TimestampAdjuster pcrAdjuster;
    private final PacketBuffer packetBuffer = new PacketBuffer();

    public PcrSeeker(int pcrPid, TimestampAdjuster pcrAdjuster) {
        this.pcrPid = pcrPid;
        this.pcrAdjuster = pcrAdjuster;
    }

    /** Peeks the window at the input's position and compares its PCRs with targetTimeUs. */
    public SearchResult search(ExtractorInput input, long targetTimeUs) throws IOException {
        long inputPosition = input.getPosition();
        int bytesToSearch = (int) Math.min(SEARCH_BYTES, input.getLength() - inputPosition);
        packetBuffer.reset(bytesToSearch);
        input.peekFully(packetBuffer.data, 0, bytesToSearch);
        int limit = packetBuffer.limit;
        long startOfLastPacket = -1;
        long endOfLastPacket = -1;
        long lastPcrTimeUs = TIME_UNSET;
        while (packetBuffer.bytesLeft() >= PACKET_SIZE) {
            int startOfPacket = packetBuffer.position;
            while (startOfPacket < limit && packetBuffer.data[startOfPacket] != 0x47) {
                startOfPacket++;
            }
            int endOfPacket = startOfPacket + PACKET_SIZE;
            if (endOfPacket > limit) {
                break;
            }
            long pcr = CommonUtils.readPcrFromPacket(packetBuffer, startOfPacket, pcrPid);
            if (pcr != TIME_UNSET) {
                long pcrTimeUs = pcrAdjuster.adjustTimestamp(pcr);
                if (pcrTimeUs > targetTimeUs) {
                    return lastPcrTimeUs == TIME_UNSET
                            ? new SearchResult(SearchResult.OVERESTIMATED, pcrTimeUs, inputPosition)
                            : new SearchResult(SearchResult.FOUND, TIME_UNSET, inputPosition + startOfLastPacket);
                } else if (pcrTimeUs + SEEK_TOLERANCE_US > targetTimeUs) {
                    return new SearchResult(SearchResult.FOUND, TIME_UNSET, inputPosition + startOfPacket);
                }
                lastPcrTimeUs = pcrTimeUs;
                startOfLastPacket = startOfPacket;
            }
            packetBuffer.setPosition(endOfPacket);
            endOfLastPacket = endOfPacket;
        }
        if (lastPcrTimeUs != TIME_UNSET) {
            return new SearchResult(SearchResult.UNDERESTIMATED, lastPcrTimeUs, inputPosition + endOfLastPacket);
        }
        return new SearchResult(SearchResult.NO_TIMESTAMP, TIME_UNSET, -1);
    }

    /** Where the target lies relative to the searched window, and the time and position learnt. */
    public static final class SearchResult {
        static final int FOUND = 0;
        static final int OVERESTIMATED = -1;
        static final int UNDERESTIMATED = -2;
        static final int NO_TIMESTAMP = -3;

        final int type;
        final long timeUs;
        final long position;

        SearchResult(int type, long timeUs, long position) {
            this.type = type;
            this.timeUs = timeUs;
            this.position = position;
        }
    }
}
