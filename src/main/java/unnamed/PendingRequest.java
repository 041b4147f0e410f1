package unnamed;

/** A sync request waiting under its key in SyncManager.pending. */
public class PendingRequest {
    public final String key;

    public PendingRequest(String key) {
        this.key = key;
    }
}
