package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.sync.MutexImpl;

/** kotlinx's coroutine mutex; ownerUpdater reaches its owner field. */
public class Mutex extends MutexImpl {
    public static final AtomicReferenceFieldUpdater ownerUpdater = ownerUpdater();

    public Mutex(boolean locked) {
        super(locked);
    }

    // The updater kotlinx keeps for the field; its accessor is synthetic, so javac can't name it.
    private static AtomicReferenceFieldUpdater ownerUpdater() {
        try {
            return (AtomicReferenceFieldUpdater) MutexImpl.class.getMethod("access$getOwner$volatile$FU").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
