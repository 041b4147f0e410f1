/*
 * Walks the SEI messages in a buffer. Messages with a user-data header that marks them as ATSC or
 * DirecTV captions have their cc_data triples copied as one sample to each track output.
 */
package unnamed;

/** Writes the CEA-608/708 caption data of SEI messages to caption track outputs. */
public final class CaptionWriter {
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final int BUFFER_FLAG_KEY_FRAME = 1;
    private static final int PAYLOAD_TYPE_CC = 4;
    private static final int COUNTRY_CODE = 0xB5;
    private static final int PROVIDER_CODE_ATSC = 0x31;
    private static final int PROVIDER_CODE_DIRECTV = 0x2F;
    private static final int USER_DATA_IDENTIFIER_GA94 = 0x47413934;
    private static final int USER_DATA_TYPE_CODE_MPEG_CC = 0x3;

    private CaptionWriter() {
    }

    /** Reads the SEI messages in seiBuffer and writes those that carry captions to every output. */
    public static void consume(long timeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        // Type and size each take at least one byte, so a single trailing byte cannot start a
        // message.
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readNon255TerminatedValue(seiBuffer);
            int payloadSize = readNon255TerminatedValue(seiBuffer);
            // Set before the payload is read, so the loop moves to the next message however many
            // payload bytes the checks consumed.
            int nextPayloadPosition = seiBuffer.position + payloadSize;
            // A size of -1 means the buffer ended inside the size's run of 0xFF bytes.
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                // A malformed message: the rest of the unit is skipped.
                nextPayloadPosition = seiBuffer.limit;
            } else if (payloadType == PAYLOAD_TYPE_CC && payloadSize >= 8) {
                // The 8-byte minimum covers the longest header read here: 1 byte country, 2
                // provider, 4 identifier and 1 type code.
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int userIdentifier = 0;
                if (providerCode == PROVIDER_CODE_ATSC) {
                    userIdentifier = seiBuffer.readInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == PROVIDER_CODE_DIRECTV) {
                    seiBuffer.skipBytes(1);
                }
                boolean isCaption = countryCode == COUNTRY_CODE
                        && (providerCode == PROVIDER_CODE_ATSC || providerCode == PROVIDER_CODE_DIRECTV)
                        && userDataTypeCode == USER_DATA_TYPE_CODE_MPEG_CC;
                if (providerCode == PROVIDER_CODE_ATSC) {
                    isCaption &= userIdentifier == USER_DATA_IDENTIFIER_GA94;
                }
                if (isCaption) {
                    consumeCcData(timeUs, seiBuffer, outputs);
                }
            }
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    private static void consumeCcData(long timeUs, ParsableByteArray ccData, TrackOutput[] outputs) {
        int firstByte = ccData.readUnsignedByte();
        // Bit 0x40 is the process_cc_data flag; without it the triples are skipped.
        if ((firstByte & 0x40) == 0) {
            return;
        }
        // The low five bits count 3-byte triples, so a first byte of 0x54 gives 20 triples, or 60
        // bytes.
        int sampleLength = (firstByte & 0x1F) * 3;
        // Skips the em_data byte.
        ccData.skipBytes(1);
        int start = ccData.position;
        for (TrackOutput output : outputs) {
            // Every output reads the same triples, so the position is rewound before each one.
            ccData.setPosition(start);
            output.sampleData(ccData, sampleLength, 0);
            // Without a timestamp the bytes are written but no sample is committed.
            if (timeUs != TIME_UNSET) {
                output.sampleMetadata(timeUs, BUFFER_FLAG_KEY_FRAME, sampleLength, 0, null);
            }
        }
    }

    /**
     * Adds bytes until one is below 0xFF, so FF FF 05 gives 515; returns -1 if the buffer ends
     * first.
     */
    private static int readNon255TerminatedValue(ParsableByteArray buffer) {
        int value = 0;
        int b;
        do {
            if (buffer.bytesLeft() == 0) {
                return -1;
            }
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 0xFF);
        return value;
    }
}
