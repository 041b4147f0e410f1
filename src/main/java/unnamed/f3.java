package unnamed;

/** A task chosen by kind; 4 tells the od1 target that its audio track was released. */
public final class f3 implements Runnable {
    public final Object target;
    public final byte kind;

    public f3(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((od1) target).a();
    }
}
