package unnamed;

/** The trailers of a response body. */
public interface vp2 {
}
