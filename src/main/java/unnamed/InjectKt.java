package unnamed;

/** Work-manager calls the cancel tasks make. */
public final class InjectKt {
    private InjectKt() {
    }

    /** Cancels the work with this id and all work waiting on it. */
    public static void cancelWork(WorkManagerProvider manager, String id) {
        xf.c((nh3) manager, id);
    }
}
