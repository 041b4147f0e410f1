package unnamed;

/**
 * An extractor and the chunk output its tracks go to. The extractor is initialised once; later
 * chunks seek it to their start instead.
 */
public final class ExtractorWrapper implements ExtractorOutput {
    /** Seek requests are not followed within a chunk, so one holder serves every load. */
    public static final PositionHolder positionHolder = new PositionHolder();

    public final Extractor extractor;
    public SeekMap seekMap;
    private SessionRef output;
    private boolean initialized;

    public ExtractorWrapper(Extractor extractor) {
        this.extractor = extractor;
    }

    public void init(SessionRef output, long startTimeUs, long endTimeUs) {
        this.output = output;
        if (!initialized) {
            extractor.init(this);
            if (startTimeUs != -9223372036854775807L) {
                extractor.seek(0, startTimeUs);
            }
            initialized = true;
        } else {
            extractor.seek(0, startTimeUs == -9223372036854775807L ? 0 : startTimeUs);
        }
    }

    @Override
    public TrackOutput track(int id, int type) {
        return output.trackOutputFor(type);
    }

    @Override
    public void endTracks() {
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
    }
}
