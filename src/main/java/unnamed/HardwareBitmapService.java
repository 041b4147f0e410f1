package unnamed;

/** Decides whether hardware bitmaps may be decoded now, on the main thread or on a worker. */
public interface HardwareBitmapService {
    boolean allowHardwareMainThread(TargetSize size);

    boolean allowHardwareWorkerThread();
}
