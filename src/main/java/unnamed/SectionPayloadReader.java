package unnamed;

/** Reads the complete PSI sections of one PID that a TableSectionReader assembles. */
public interface SectionPayloadReader {
    void init(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator);

    /** Takes one section, without its CRC. */
    void consume(ParsableByteArray sectionData);
}
