package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

/** A loader's thread: h runs the work, and i is given h when the loader is released. */
public final class mb2 implements Executor {
    public final ExecutorService h;
    public final Consumer i;

    public mb2(ExecutorService service, Consumer releaseCallback) {
        this.h = service;
        this.i = releaseCallback;
    }

    @Override
    public void execute(Runnable command) {
        h.execute(command);
    }
}
