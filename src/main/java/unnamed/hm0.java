package unnamed;

/** Fetches the data of one image request. */
public interface hm0 {
}
