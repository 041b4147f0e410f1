package unnamed;

/**
 * One element of a stream's header list: its track type (1 for audio) and the MIME type of its
 * samples.
 */
public class StreamElement {
    public final int type;
    public final String sampleMimeType;

    public StreamElement(int type, String sampleMimeType) {
        this.type = type;
        this.sampleMimeType = sampleMimeType;
    }

    /** A reader for the element's packets; only Opus audio has one. */
    public StreamReader newReader() throws StreamFormatException {
        if ("audio/opus".equals(sampleMimeType)) {
            return new OpusExtractor();
        }
        throw new StreamFormatException("No reader for " + sampleMimeType);
    }
}
