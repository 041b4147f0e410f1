package unnamed;

/** A thread running the given task under the given name. */
public final class ThreadWithName extends Thread {
    public ThreadWithName(Runnable runnable, String name) {
        super(runnable, name);
    }
}
