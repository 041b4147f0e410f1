package unnamed;

/** Told about each element that was sent but never delivered because its channel failed. */
public interface ResultReporter {
    void report(Object element, Throwable error);
}
