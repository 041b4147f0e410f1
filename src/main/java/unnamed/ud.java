package unnamed;

/** Kind 13: releases the DRM session manager target on the loader's thread. */
public final class ud implements Runnable {
    public final Object target;
    public final byte kind;

    public ud(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ae1) target).release();
    }
}
