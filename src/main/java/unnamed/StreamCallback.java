package unnamed;

/**
 * A listener that receives a reset, items by position, and update notices with subject, detail and
 * status.
 */
public interface StreamCallback {
    void onReset();

    void onItem(int index, StreamItem item);

    void onUpdate(UpdateSubject subject, UpdateDetail detail, UpdateStatus status);
}
