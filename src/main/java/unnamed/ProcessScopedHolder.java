/*
 * Pairs a ProcessConfig with the ProcessInfo of the running process. That info is created once and
 * kept in ProcessInfoStore, so every holder shares it.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

public final class ProcessScopedHolder {

    public static final ProcessScopedHolder instance =
            new ProcessScopedHolder(ProcessInfoStore.INSTANCE, new ProcessConfig((byte) 27));
    public final ProcessConfig config;
    public final ProcessInfo processInfo;

    public ProcessScopedHolder(ProcessInfoStore store, ProcessConfig config) {
        this.config = config;
        ProcessInfo info;
        // The unlocked check skips locking once the info exists. The recheck under store.lock lets
        // only the first thread create it.
        if (store.initialized) {
            info = ProcessInfoStore.current;
        } else {
            int myPid = android.os.Process.myPid();
            // Before API 28, the name is built from the pid instead, for example Process
            // pid(1234).
            String processName = Build.VERSION.SDK_INT >= 28
                    ? Application.getProcessName() : "Process pid(" + myPid + ")";
            synchronized (store.lock) {
                if (!store.initialized) {
                    ProcessInfoStore.current = new ProcessInfo(store, myPid, processName);
                    store.initialized = true;
                }
            }
            info = ProcessInfoStore.current;
        }
        this.processInfo = info;
    }
}
