package unnamed;

/** Tells the font request's callback that the request failed, with the reason code. */
public final class TypefaceFailedTask implements Runnable {
    private final SyncClient client;
    private final int reason;

    public TypefaceFailedTask(SyncClient client, int reason) {
        this.client = client;
        this.reason = reason;
    }

    @Override
    public void run() {
        client.onTypefaceRequestFailed(reason);
    }
}
