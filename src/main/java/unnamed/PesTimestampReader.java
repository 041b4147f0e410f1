/*
 * Holds state for reading timestamps from an MPEG stream. It provides a peek-only parser for the
 * SCR value in a pack header, a big-endian int reader, and fields for a duration search based on
 * the first and last PCR. Long.MIN_VALUE + 1 marks any timestamp, PCR or duration not yet known.
 * The variant byte chooses a branch in the constructor and in writePadding, but both branches of
 * each do the same work.
 */
package unnamed;

public final class PesTimestampReader {
    public boolean prependHeader;
    public boolean isFirstStartCodeFound;
    public boolean scrFound;
    public final byte variant;
    public final TimestampAdjuster timestampAdjuster;
    public long firstSampleTimestampUs;
    public long lastDtsUs;
    public long lastPtsUs;
    public final ParsableByteArray timestampBuffer;
    // The transport stream's duration, from its first and last PCR on the PCR PID.
    public final PacketBuffer buffer = new PacketBuffer();
    public boolean durationRead;
    public boolean firstPcrRead;
    public boolean lastPcrRead;
    public long firstPcr = -9223372036854775807L;
    public long lastPcr = -9223372036854775807L;
    public long durationUs = -9223372036854775807L;

    public PesTimestampReader(byte variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                this.timestampAdjuster = new TimestampAdjuster(0L);
                this.firstSampleTimestampUs = -9223372036854775807L;
                this.lastDtsUs = -9223372036854775807L;
                this.lastPtsUs = -9223372036854775807L;
                this.timestampBuffer = new ParsableByteArray();
                return;
            default:
                this.timestampAdjuster = new TimestampAdjuster(0L);
                this.firstSampleTimestampUs = -9223372036854775807L;
                this.lastDtsUs = -9223372036854775807L;
                this.lastPtsUs = -9223372036854775807L;
                this.timestampBuffer = new ParsableByteArray();
                return;
        }
    }

    /**
     * Reads four bytes from offset as a big-endian int. For example, 0x12 0x34 0x56 0x78 gives
     * 0x12345678. The caller must leave at least four bytes from offset.
     */
    public static int readBigEndianInt(int offset, byte[] bytes) {
        return ((bytes[offset + 3] & 255) << 0) | ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8);
    }

    /**
     * Peeks nine bytes and restores the read position, so it never advances the buffer. It returns
     * the not-set marker when fewer than nine bytes remain or a marker bit does not match.
     */
    public static long readScrTimestamp(ParsableByteArray parsableByteArray) {
        int position = parsableByteArray.position;
        if (parsableByteArray.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] header = new byte[9];
        parsableByteArray.readBytes(header, 0, 9);
        parsableByteArray.setPosition(position);
        byte first = header[0];
        // The masks check the fixed bits around the SCR fields: the top two bits of byte 0 must be
        // 01 and bit 2 must be set, bit 2 of bytes 2 and 4 must be set, bit 0 of byte 5 must be
        // set, and the low two bits of byte 8 must both be set.
        if ((first & 196) != 68 || (header[2] & 4) != 4 || (header[4] & 4) != 4 || (header[5] & 1) != 1) {
            return -9223372036854775807L;
        }
        byte last = header[8];
        if ((last & 3) != 3) {
            return -9223372036854775807L;
        }
        byte third = header[2];
        byte fifth = header[4];
        long firstBits = first;
        // Builds the 33-bit value. Byte 0 bits 5..3 become bits 32..30 and bits 1..0 become bits
        // 29..28. Byte 1 becomes bits 27..20. Byte 2 bits 7..3 become bits 19..15 and bits 1..0
        // become bits 14..13. Byte 3 becomes bits 12..5, and byte 4 bits 7..3 become bits 4..0.
        long upperBits = (header[1] & 0xffL) << 20 | ((firstBits & 3L) << 28 | (0x38L & firstBits) >> 3 << 30);
        long thirdBits = third;
        return (thirdBits & 3L) << 13 | (upperBits | (thirdBits & 0xf8L) >> 3 << 15) | (header[3] & 0xffL) << 5
                | (fifth & 0xf8L) >> 3;
    }

    /**
     * Appends the PADDING bytes to the timestamp buffer, marks the header to be prepended, and
     * ends the output's track list.
     */
    public final void writePadding(ExtractorOutput trackOutput) {
        ParsableByteArray parsableByteArray = this.timestampBuffer;
        switch (this.variant) {
            case 0:
                byte[] padding = BinarySearchUtil.PADDING;
                parsableByteArray.writeBytes(padding.length, padding);
                this.prependHeader = true;
                trackOutput.endTracks();
                return;
            default:
                byte[] padding2 = BinarySearchUtil.PADDING;
                parsableByteArray.writeBytes(padding2.length, padding2);
                this.prependHeader = true;
                trackOutput.endTracks();
                return;
        }
    }

    /** Ends the duration search, whatever it found, and rewinds the input's peek position. */
    public final void finish(ExtractorInput input) {
        // The buffer is reset to an empty array so no packet data from the search is left behind.
        buffer.reset(0, new byte[0]);
        durationRead = true;
        input.resetPeekPosition();
    }
}
