package unnamed;

/** Writes the SCTE-35 splice info sections of a stream to a metadata track, each at the stream's current time. */
public class SpliceInfoSectionReader implements SectionPayloadReader {
    private static final long TIME_UNSET = -9223372036854775807L;

    private TimestampAdjuster timestampAdjuster;
    private TrackOutput output;

    @Override
    public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
        this.timestampAdjuster = timestampAdjuster;
        idGenerator.generateNewId();
        // Type 5 is C.TRACK_TYPE_METADATA.
        output = extractorOutput.track(idGenerator.trackIdAsked, 5);
        RequestBuilder2 builder = new RequestBuilder2();
        builder.containerMimeType = "video/mp2t";
        builder.sampleMimeType = "application/x-scte35";
        output.format(new Format(builder));
    }

    @Override
    public void consume(ParsableByteArray sectionData) {
        Checks.checkState(output != null);
        long lastTimeUs;
        long offsetUs;
        synchronized (timestampAdjuster) {
            lastTimeUs = timestampAdjuster.lastUnadjustedTimestampUs;
            offsetUs = timestampAdjuster.timestampOffsetUs;
        }
        // A section before the first timestamp of the stream has no time to be placed at.
        if (lastTimeUs == TIME_UNSET || offsetUs == TIME_UNSET) {
            return;
        }
        int sampleSize = sectionData.bytesLeft();
        output.sampleData(sectionData, sampleSize, 0);
        // Flag 1 is C.BUFFER_FLAG_KEY_FRAME.
        output.sampleMetadata(lastTimeUs + offsetUs, 1, sampleSize, 0, null);
    }
}
