/*
 * Holds a process id and name together with the ProcessInfoStore it belongs to, all fixed at
 * construction.
 */
package unnamed;

/** A process's id and name. */
public final class ProcessInfo {
    public final ProcessInfoStore store;
    public final int pid;
    public final String processName;

    public ProcessInfo(ProcessInfoStore store, int pid, String processName) {
        this.store = store;
        this.pid = pid;
        this.processName = processName;
    }
}
