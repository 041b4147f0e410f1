package unnamed;

/** A PendingRunnable body (kind 6 cancels work by id on a work manager) as a plain Runnable. */
public final class ec implements Runnable {
    private final PendingRunnable body;

    public ec(Object target, Object argument, byte kind) {
        this.body = new PendingRunnable(target, argument, kind);
    }

    @Override
    public void run() {
        body.run();
    }
}
