package unnamed;

/** A time zone a timestamp is read in. */
public interface Zone {
}
