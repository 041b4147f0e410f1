package unnamed;

import java.util.concurrent.Executor;

import kotlinx.coroutines.ExecutorsKt;

/** The work manager's threads: i dispatches work in the background, l runs callbacks on the main thread. */
public final class WorkTaskExecutor {
    public final fy i;
    public final pc2 l = new pc2();

    public WorkTaskExecutor(Executor background) {
        this.i = new fy(ExecutorsKt.from(background));
    }
}
