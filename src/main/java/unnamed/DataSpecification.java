package unnamed;

import android.net.Uri;

/** A byte range of a resource: its uri, the first byte and the length (-1 to the end). */
public final class DataSpecification {
    public final Uri uri;
    public final long position;
    public final long length;

    public DataSpecification(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }

    /** The same range from offset bytes further on. */
    public DataSpecification subrange(long offset) {
        return new DataSpecification(uri, position + offset, length == -1 ? -1 : length - offset);
    }
}
