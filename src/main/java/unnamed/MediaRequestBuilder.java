package unnamed;

/** A Format builder that builds a MediaRequest. */
public class MediaRequestBuilder extends RequestBuilder2 {
    public MediaRequestBuilder() {
    }

    MediaRequestBuilder(Format source) {
        super(source);
    }
}
