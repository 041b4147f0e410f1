package unnamed;

/** A response body: its bytes and their count (-1 when unknown). */
public abstract class HttpBody {
    public abstract BufferedInput getSource();

    public abstract long getOffset();
}
