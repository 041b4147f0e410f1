/*
 * HttpBody that returns, unchanged, the Buffer2 and offset given at construction.
 */
package unnamed;

public final class OffsetSource extends HttpBody {

    public final long offset;
    public final Buffer2 source;

    public OffsetSource(long offset, Buffer2 source) {
        this.offset = offset;
        this.source = source;
    }

    @Override
    public final BufferedInput getSource() {
        return this.source;
    }

    @Override
    public final long getOffset() {
        return this.offset;
    }
}
