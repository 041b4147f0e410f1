package unnamed;

/** A Format as the extractors and the renderer checks name it; p is the sample MIME type. */
public class MediaRequest extends Format {
    public final String p;

    public MediaRequest(RequestBuilder2 builder) {
        super(builder);
        p = sampleMimeType;
    }

    @Override
    public MediaRequestBuilder toBuilder() {
        return new MediaRequestBuilder(this);
    }
}
