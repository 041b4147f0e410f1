package unnamed;

import java.util.ArrayList;

/** Kind 3: tells the processor's listeners that the work with id ended without needing a reschedule. */
public final class iw1 implements Runnable {
    public final u32 processor;
    public final lh3 id;
    public final byte kind;

    public iw1(u32 processor, lh3 id, byte kind) {
        this.processor = processor;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList listeners;
        synchronized (processor.k) {
            listeners = new ArrayList<>(processor.j);
        }
        for (Object listener : listeners) {
            ((jj0) listener).d(id, false);
        }
    }
}
