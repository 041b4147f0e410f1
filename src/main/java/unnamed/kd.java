package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs tasks on the thread of target: a Handler (kind 0) or a cz2 (kind 2). */
public final class kd implements Executor {
    public final Object target;
    public final byte kind;

    public kd(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        if (kind == 2) {
            ((cz2) target).post(command);
        } else {
            ((Handler) target).post(command);
        }
    }
}
