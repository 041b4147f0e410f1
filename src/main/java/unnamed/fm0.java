package unnamed;

/** The result of fetching an image's data. */
public interface fm0 {
}
