package unnamed;

/** A context that owns a lifecycle, which image requests started from it follow. */
public interface ActivityHost {
    ServiceHandlerHolder getHolder();
}
