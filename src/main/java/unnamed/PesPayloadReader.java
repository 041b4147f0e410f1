package unnamed;

/**
 * Reads the PES packets of one elementary stream: parses each PES header for its timestamps and
 * hands the payload to the stream's reader.
 */
public final class PesPayloadReader implements StreamCallback {
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final int STATE_FINDING_HEADER = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_HEADER_EXTENSION = 2;
    private static final int STATE_READING_BODY = 3;
    private static final int HEADER_SIZE = 9;
    private static final int MAX_HEADER_EXTENSION_SIZE = 10;
    /** The flag a reader gets when the packet starts an access unit (data_alignment_indicator). */
    private static final int FLAG_DATA_ALIGNMENT_INDICATOR = 4;

    public final ElementaryStreamReader reader;
    public int state;
    /** The payload bytes left in the current packet, or -1 when its length is not given. */
    public int dataLength;
    private final byte[] scratch = new byte[MAX_HEADER_EXTENSION_SIZE];
    private TimestampAdjuster timestampAdjuster;
    private int bytesRead;
    private boolean ptsFlag;
    private boolean dtsFlag;
    private boolean seenFirstDts;
    private boolean dataAlignmentIndicator;
    private int extendedHeaderLength;
    private long timeUs;

    public PesPayloadReader(ElementaryStreamReader reader) {
        this.reader = reader;
    }

    public boolean isInitialized() {
        return timestampAdjuster != null;
    }

    @Override
    public void onUpdate(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator) {
        this.timestampAdjuster = timestampAdjuster;
        reader.createTracks(output, idGenerator);
    }

    @Override
    public void onReset() {
        state = STATE_FINDING_HEADER;
        bytesRead = 0;
        seenFirstDts = false;
        reader.seek();
    }

    @Override
    public void onItem(int flags, PacketBuffer data) {
        Checks.checkState(timestampAdjuster != null);
        if ((flags & 1) != 0) {
            // A new PES packet starts: a body being read without a known length ends here.
            if (state == STATE_READING_BODY) {
                reader.finish();
            }
            setState(STATE_READING_HEADER);
        }
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_HEADER:
                    data.skipBytes(data.bytesLeft());
                    break;
                case STATE_READING_HEADER:
                    if (continueRead(data, scratch, HEADER_SIZE)) {
                        setState(parseHeader() ? STATE_READING_HEADER_EXTENSION : STATE_FINDING_HEADER);
                    }
                    break;
                case STATE_READING_HEADER_EXTENSION: {
                    int readLength = Math.min(MAX_HEADER_EXTENSION_SIZE, extendedHeaderLength);
                    // The rest of the extension, past the timestamps, is skipped.
                    if (continueRead(data, scratch, readLength) && continueRead(data, null, extendedHeaderLength)) {
                        parseHeaderExtension();
                        reader.startPacket(flags | (dataAlignmentIndicator ? FLAG_DATA_ALIGNMENT_INDICATOR : 0), timeUs);
                        setState(STATE_READING_BODY);
                    }
                    break;
                }
                default: {
                    int readLength = data.bytesLeft();
                    int padding = dataLength == -1 ? 0 : readLength - dataLength;
                    int limit = data.limit;
                    if (padding > 0) {
                        readLength -= padding;
                        data.setLimit(data.position + readLength);
                    }
                    reader.consume(data);
                    if (padding > 0) {
                        data.setLimit(limit);
                        data.skipBytes(padding);
                    }
                    if (dataLength != -1) {
                        dataLength -= readLength;
                        if (dataLength == 0) {
                            reader.finish();
                            setState(STATE_READING_HEADER);
                        }
                    }
                    break;
                }
            }
        }
    }

    private void setState(int state) {
        this.state = state;
        bytesRead = 0;
    }

    /** Reads into target (or skips, when null) until targetLength bytes are in; true once they are. */
    private boolean continueRead(ParsableByteArray source, byte[] target, int targetLength) {
        int bytesToRead = Math.min(source.bytesLeft(), targetLength - bytesRead);
        if (bytesToRead <= 0) {
            return true;
        }
        if (target == null) {
            source.skipBytes(bytesToRead);
        } else {
            source.readBytes(target, bytesRead, bytesToRead);
        }
        bytesRead += bytesToRead;
        return bytesRead == targetLength;
    }

    /** Reads the fixed 9-byte header; false when it does not start with the 0x000001 prefix. */
    private boolean parseHeader() {
        int startCodePrefix = ((scratch[0] & 0xFF) << 16) | ((scratch[1] & 0xFF) << 8) | (scratch[2] & 0xFF);
        if (startCodePrefix != 1) {
            dataLength = -1;
            return false;
        }
        int packetLength = ((scratch[4] & 0xFF) << 8) | (scratch[5] & 0xFF);
        dataAlignmentIndicator = (scratch[6] & 0x04) != 0;
        ptsFlag = (scratch[7] & 0x80) != 0;
        dtsFlag = (scratch[7] & 0x40) != 0;
        extendedHeaderLength = scratch[8] & 0xFF;
        if (packetLength == 0) {
            dataLength = -1;
        } else {
            dataLength = packetLength + 6 - HEADER_SIZE - extendedHeaderLength;
            if (dataLength < 0) {
                dataLength = -1;
            }
        }
        return true;
    }

    private void parseHeaderExtension() {
        timeUs = TIME_UNSET;
        if (ptsFlag) {
            long pts = readTimestamp(0);
            // The first DTS starts the adjuster off before the PTS, which may be later.
            if (!seenFirstDts && dtsFlag) {
                timestampAdjuster.adjustTimestamp(readTimestamp(5));
                seenFirstDts = true;
            }
            timeUs = timestampAdjuster.adjustTimestamp(pts);
        }
    }

    /** The 33-bit 90 kHz timestamp in the five bytes at offset, with its marker bits dropped. */
    private long readTimestamp(int offset) {
        return ((long) ((scratch[offset] >> 1) & 0x07) << 30)
                | ((long) (scratch[offset + 1] & 0xFF) << 22)
                | ((long) ((scratch[offset + 2] & 0xFF) >> 1) << 15)
                | ((long) (scratch[offset + 3] & 0xFF) << 7)
                | ((scratch[offset + 4] & 0xFF) >> 1);
    }
}
