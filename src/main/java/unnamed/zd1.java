package unnamed;

/** Something a loader loads on its thread (a chunk, a media file): load() runs it, cancel() stops it. */
public interface zd1 extends Loadable {
}
