/*
 * Parses one program map section. It picks a timestamp adjuster, records the PCR PID, and walks
 * the elementary stream loop building readers for the supported stream types. It then registers
 * each new reader with the extractor under its PID. The shared ProgramAssociationReader counts the
 * tables still pending. Outside HLS this reader removes itself after one table and ends the tracks
 * when the count reaches 0. In HLS it stays registered and ends the tracks after the first table
 * it reads.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Collections;
import java.util.List;

/**
 * Reads the program map table of one program: the PCR PID and one reader per elementary stream it
 * can read (H.264, H.265, SCTE-35). When the last program's table is read, the tracks end.
 */
final class ProgramMapReader implements SectionPayloadReader {
    /**
     * One more than the largest 13-bit PID (0x1FFF); it is passed to every TrackIdGenerator
     * created here.
     */
    private static final int MAX_PID_PLUS_ONE = 0x2000;
    /**
     * The single caption type handed to every H.264 and H.265 track extractor.
     */
    private static final List<String> CAPTION_MIME_TYPES = Collections.singletonList("application/cea-608");

    private final ProgramAssociationReader pat;
    private final int pid;

    ProgramMapReader(ProgramAssociationReader pat, int pid) {
        this.pat = pat;
        this.pid = pid;
    }

    @Override
    public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator) {
    }

    @Override
    public void consume(ParsableByteArray sectionData) {
        TsExtractor extractor = pat.extractor;
        int tableId = sectionData.readUnsignedByte();
        if (tableId != 2) {
            return;
        }
        boolean hlsMode = extractor.streamType == 2;
        TimestampAdjuster timestampAdjuster;
        // Programs after the first get their own adjuster when several are read at once.
        if (hlsMode || pat.remainingPmts == 1 || extractor.streamType == 1) {
            timestampAdjuster = (TimestampAdjuster) extractor.timestampAdjusters.get(0);
        } else {
            timestampAdjuster = new TimestampAdjuster(((TimestampAdjuster) extractor.timestampAdjusters.get(0)).getFirstSampleTimestampUs());
            extractor.timestampAdjusters.add(timestampAdjuster);
        }
        // The section_length field is not used; the stream loop below runs until the buffer has no
        // bytes left.
        sectionData.skipBytes(2);
        int programNumber = sectionData.readUnsignedShort();
        // version, section_number, last_section_number
        sectionData.skipBytes(3);
        // Each table overwrites the extractor's single pcrPid, so with several programs the last
        // table read sets it.
        extractor.pcrPid = sectionData.readUnsignedShort() & 0x1FFF;
        int programInfoLength = sectionData.readUnsignedShort() & 0x0FFF;
        sectionData.skipBytes(programInfoLength);

        // Readers are collected first and registered after the loop. seenPids is not updated
        // inside the loop, so a PID listed twice in one table keeps the last reader created for
        // it.
        SparseArray<StreamCallback> readers = new SparseArray<>();
        while (sectionData.bytesLeft() > 0) {
            int streamType = sectionData.readUnsignedByte();
            int elementaryPid = sectionData.readUnsignedShort() & 0x1FFF;
            int esInfoLength = sectionData.readUnsignedShort() & 0x0FFF;
            sectionData.skipBytes(esInfoLength);
            // PIDs registered by an earlier table are skipped, so a repeated table does not
            // replace readers already in use.
            if (extractor.seenPids.get(elementaryPid)) {
                continue;
            }
            StreamCallback reader = createReader(streamType);
            if (reader != null) {
                readers.put(elementaryPid, reader);
            }
        }
        for (int i = 0; i < readers.size(); i++) {
            int elementaryPid = readers.keyAt(i);
            StreamCallback reader = readers.valueAt(i);
            // The PID is marked before it is registered, so later tables skip it.
            extractor.seenPids.put(elementaryPid, true);
            // Track ids are keyed by this program's number and the elementary PID.
            reader.onUpdate(timestampAdjuster, extractor.output, new TrackIdGenerator(programNumber, elementaryPid, MAX_PID_PLUS_ONE));
            extractor.payloadReaders.put(elementaryPid, reader);
        }
        // In HLS the tracks end once, after the first table, however many programs the association
        // table listed.
        if (hlsMode) {
            if (!pat.tracksEnded) {
                extractor.output.endTracks();
                pat.remainingPmts = 0;
                pat.tracksEnded = true;
            }
        } else {
            // Outside HLS each table is read once, and the pending count cannot drop below 0. For
            // example, with 2 pending, the first table leaves 1 and the second ends the tracks.
            extractor.payloadReaders.remove(pid);
            pat.remainingPmts = Math.max(0, pat.remainingPmts - 1);
            if (pat.remainingPmts == 0 && !pat.tracksEnded) {
                extractor.output.endTracks();
                pat.tracksEnded = true;
            }
        }
    }

    /**
     * 0x1B (H.264) and 0x24 (H.265) get PES readers with caption extraction, and 0x86 (SCTE-35)
     * gets a section reader. Any other type gets null and is ignored by the caller.
     */
    private static StreamCallback createReader(int streamType) {
        switch (streamType) {
            case 0x1B:
                return new PesPayloadReader(new TsPayloadReader(new TrackExtractor(CAPTION_MIME_TYPES), false, false));
            case 0x24:
                return new PesPayloadReader(new HevcStreamReader(new TsPesReader(new TrackExtractor(CAPTION_MIME_TYPES))));
            case 0x86:
                return new TableSectionReader(new SpliceInfoSectionReader());
            default:
                return null;
        }
    }

    /** The H.265 reader under the elementary stream reader's names. */
    private static final class HevcStreamReader implements ElementaryStreamReader {
        private final ElementReader reader;
        private final ParsableBytes buffer = new ParsableBytes();

        HevcStreamReader(ElementReader reader) {
            this.reader = reader;
        }

        @Override
        public void seek() {
            reader.reset();
        }

        @Override
        public void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
            reader.init(extractorOutput, idGenerator);
        }

        @Override
        public void startPacket(int flags, long timeUs) {
            reader.seek(flags, timeUs);
        }

        @Override
        public void consume(ParsableByteArray data) {
            // Points the reusable buffer at data's bytes, limit and position before passing it on.
            buffer.reset(data.limit, data.data);
            buffer.setPosition(data.position);
            reader.consume(buffer);
            // The wrapped reader advanced only the separate buffer, so data is marked fully
            // consumed here.
            data.setPosition(data.limit);
        }

        @Override
        public void finish() {
            reader.flush();
        }
    }
}
