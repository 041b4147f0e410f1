package unnamed;

/** Owner of output buffers: takes a buffer back once it has been consumed. */
public interface TaskDispatcher {
    void remove(OffsetTimeline buffer);
}
