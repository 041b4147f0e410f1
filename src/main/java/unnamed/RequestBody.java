package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** A request's content and its MIME type. */
public final class RequestBody {
    public final String contentType;
    public final byte[] content;

    private RequestBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RequestBody)) return false;
        RequestBody other = (RequestBody) o;
        return Objects.equals(contentType, other.contentType) && Arrays.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(contentType) + Arrays.hashCode(content);
    }

    public static final class Builder {
        public String contentType;
        public byte[] content = new byte[0];

        /** The body as it stands; the content is copied. */
        public RequestBody build() {
            return new RequestBody(contentType, content.clone());
        }
    }
}
