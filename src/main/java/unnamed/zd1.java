package unnamed;

/** Something a loader loads on its thread (a chunk, a media file). */
public interface zd1 {
}
