/*
 * Reassembles the PSI sections of one PID from its TS packets. onItem first copies the 3-byte
 * section header and reads the 12-bit section length from it. It then copies body bytes until the
 * section is whole and passes it to the SectionPayloadReader. bytesRead and totalSectionLength
 * carry a section that spans packets from one onItem call to the next. onUpdate initialises the
 * reader and, like onReset, makes parsing wait for the next payload unit start.
 */
package unnamed;

import androidx.media3.common.util.Util;

/** Assembles the PSI sections of one PID from its TS packets and hands each whole one on. */
public final class TableSectionReader implements StreamCallback {
    private static final int SECTION_HEADER_LENGTH = 3;
    /**
     * The largest 12-bit length, 0x0FFF = 4095, plus the 3 header bytes.
     */
    private static final int MAX_SECTION_LENGTH = 4098;

    private final SectionPayloadReader reader;
    private final ParsableByteArray sectionData = new ParsableByteArray(32);
    private int totalSectionLength;
    private int bytesRead;
    private boolean sectionSyntaxIndicator;
    private boolean waitingForPayloadStart;

    public TableSectionReader(SectionPayloadReader reader) {
        this.reader = reader;
    }

    @Override
    public void onUpdate(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator) {
        reader.init(timestampAdjuster, output, idGenerator);
        waitingForPayloadStart = true;
    }

    @Override
    public void onReset() {
        waitingForPayloadStart = true;
    }

    @Override
    public void onItem(int flags, PacketBuffer data) {
        // Flag 1 is the payload unit start: a pointer field then gives the offset of the section start.
        boolean payloadUnitStart = (flags & 1) != 0;
        int payloadStartPosition = -1;
        if (payloadUnitStart) {
            int pointerField = data.readUnsignedByte();
            // When parsing is already under way, the bytes between the pointer field and this
            // position finish the current section, so only a resync jumps here.
            payloadStartPosition = data.position + pointerField;
        }
        if (waitingForPayloadStart) {
            if (!payloadUnitStart) {
                return;
            }
            waitingForPayloadStart = false;
            data.setPosition(payloadStartPosition);
            bytesRead = 0;
        }
        while (data.bytesLeft() > 0) {
            if (bytesRead < SECTION_HEADER_LENGTH) {
                // Table id 0xFF is stuffing: the rest of the packet carries no section.
                if (bytesRead == 0 && (data.data[data.position] & 0xFF) == 0xFF) {
                    waitingForPayloadStart = true;
                    return;
                }
                int headerBytes = Math.min(data.bytesLeft(), SECTION_HEADER_LENGTH - bytesRead);
                data.readBytes(sectionData.data, bytesRead, headerBytes);
                bytesRead += headerBytes;
                if (bytesRead == SECTION_HEADER_LENGTH) {
                    int second = sectionData.data[1] & 0xFF;
                    int third = sectionData.data[2] & 0xFF;
                    sectionSyntaxIndicator = (second & 0x80) != 0;
                    // Example: header bytes 0x00 0xB0 0x11 give the syntax indicator from 0x80 and
                    // a length of 0x011 = 17, so the whole section is 17 + 3 = 20 bytes.
                    totalSectionLength = (((second & 0x0F) << 8) | third) + SECTION_HEADER_LENGTH;
                    if (sectionData.data.length < totalSectionLength) {
                        // The buffer grows to at least the section size and at least doubles,
                        // capped at 4098. Example: a 32-byte buffer for a 200-byte section becomes
                        // max(200, 64) = 200 bytes.
                        sectionData.ensureCapacity(Math.min(MAX_SECTION_LENGTH, Math.max(totalSectionLength, sectionData.data.length * 2)));
                    }
                }
            } else {
                int bodyBytes = Math.min(data.bytesLeft(), totalSectionLength - bytesRead);
                data.readBytes(sectionData.data, bytesRead, bodyBytes);
                bytesRead += bodyBytes;
                if (bytesRead == totalSectionLength) {
                    if (sectionSyntaxIndicator) {
                        // A section with a bad CRC is dropped along with the rest of the packet.
                        if (Util.crc32(sectionData.data, 0, totalSectionLength, 0xFFFFFFFF) != 0) {
                            waitingForPayloadStart = true;
                            return;
                        }
                        // The limit leaves out the 4 CRC bytes, so the reader sees only the table
                        // data.
                        sectionData.reset(totalSectionLength - 4, sectionData.data);
                    } else {
                        sectionData.reset(totalSectionLength, sectionData.data);
                    }
                    reader.consume(sectionData);
                    // The loop goes on: the same packet may start another section or reach 0xFF
                    // stuffing.
                    bytesRead = 0;
                }
            }
        }
    }
}
