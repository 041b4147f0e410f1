package unnamed;

/**
 * Reads the program association table (PID 0) and registers a reader for the program map table of
 * each program it lists.
 */
public final class ProgramAssociationReader implements SectionPayloadReader {
    public final TsExtractor extractor;
    /** Program map tables listed but not read yet; the tracks end once none is left. */
    int remainingPmts;
    boolean tracksEnded;

    public ProgramAssociationReader(TsExtractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator) {
    }

    @Override
    public void consume(ParsableByteArray sectionData) {
        int tableId = sectionData.readUnsignedByte();
        if (tableId != 0) {
            return;
        }
        // section_length to last_section_number.
        sectionData.skipBytes(7);
        int programCount = sectionData.bytesLeft() / 4;
        for (int i = 0; i < programCount; i++) {
            int programNumber = sectionData.readUnsignedShort();
            int pid = sectionData.readUnsignedShort() & 0x1FFF;
            // Program 0 names the network PID, which carries no program map.
            if (programNumber != 0 && extractor.payloadReaders.get(pid) == null) {
                TableSectionReader pmtReader = new TableSectionReader(new ProgramMapReader(this, pid));
                // A section reader needs no adjuster, output or ids before its first section.
                pmtReader.onReset();
                extractor.payloadReaders.put(pid, pmtReader);
                remainingPmts++;
            }
        }
        // In HLS the table comes again in every segment, so its reader stays.
        if (extractor.streamType != 2) {
            extractor.payloadReaders.remove(0);
        }
    }
}
