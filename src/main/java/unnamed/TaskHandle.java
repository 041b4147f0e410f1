/*
 * Contract for a cancellable task that exposes its parent, result, state snapshot and activity.
 */
package unnamed;

public interface TaskHandle {
    void cancel();

    TaskHandle getParent();

    TaskResult getResult();

    TaskState getSnapshot();

    TaskState getState();

    boolean isActive();
}
