package unnamed;

import java.util.List;

/**
 * Reads the closed captions carried in a video stream's SEI messages into one text track per
 * caption MIME type. The messages pass through timing, which puts them in presentation order.
 */
public final class TrackExtractor {
    public final TimingSink timing;
    /** The H.264 reader's name for timing. */
    public final TimingSink clock;
    private final List<String> captionMimeTypes;
    private TrackOutput[] outputs = new TrackOutput[0];

    public TrackExtractor(List<String> captionMimeTypes) {
        this.captionMimeTypes = captionMimeTypes;
        this.timing = new TimingSink(this);
        this.clock = timing;
    }

    public void init(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
        TrackOutput[] tracks = new TrackOutput[captionMimeTypes.size()];
        for (int i = 0; i < tracks.length; i++) {
            idGenerator.generateNewId();
            // Type 3 is C.TRACK_TYPE_TEXT.
            TrackOutput track = extractorOutput.track(idGenerator.trackIdAsked, 3);
            RequestBuilder2 builder = new RequestBuilder2();
            builder.id = idGenerator.trackId;
            builder.sampleMimeType = captionMimeTypes.get(i);
            track.format(new Format(builder));
            tracks[i] = track;
        }
        this.outputs = tracks;
    }

    /** Writes the captions of one SEI message, in presentation order, to the caption tracks. */
    void consume(long timeUs, ParsableByteArray seiBuffer) {
        CaptionWriter.consume(timeUs, seiBuffer, outputs);
    }
}
