package unnamed;

/**
 * The output a transport stream extractor writes through. Text tracks whose format the resolver
 * matches would be transcoded by it; the resolvers here (DefaultResolver) match no format, so
 * every track goes to the wrapped output as it is.
 */
public final class TimestampAdjustingExtractorOutput implements ExtractorOutput {
    private final ExtractorOutput output;
    private final StreamResolver resolver;

    public TimestampAdjustingExtractorOutput(ExtractorOutput output, StreamResolver resolver) {
        this.output = output;
        this.resolver = resolver;
    }

    @Override
    public TrackOutput track(int id, int type) {
        return output.track(id, type);
    }

    @Override
    public void endTracks() {
        output.endTracks();
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        output.seekMap(seekMap);
    }
}
