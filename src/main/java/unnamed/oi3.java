package unnamed;

import java.util.concurrent.Callable;

/** Kind 1: runs worker, records its outcome in one transaction and gives whether it needs rescheduling. */
public final class oi3 implements Callable<Object> {
    public final qi3 worker;
    public final Object extra;
    public final byte kind;

    public oi3(qi3 worker, Object extra, byte kind) {
        this.worker = worker;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public Object call() {
        ni3 outcome = worker.run();
        va2 needsReschedule = new va2();
        worker.g.q(new ba(new hd(outcome, needsReschedule, worker, (byte) 13), (byte) 25));
        return needsReschedule.h;
    }
}
