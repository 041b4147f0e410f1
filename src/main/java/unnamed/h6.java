package unnamed;

/** Identifies a media period a source has handed out. */
public interface h6 {
}
