package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The locks taken while a database file is opened: one in-process lock per path, shared by every
 * opener of that path, and, when asked for, the file lock (path + ".lck") that other processes see.
 */
public final class DatabaseLock {
    private static final Map<String, ReentrantLock> LOCKS = new HashMap<>();

    public final ReentrantLock lock;
    public final SessionRef lockFile;

    public DatabaseLock(String path, boolean withFileLock) {
        synchronized (LOCKS) {
            ReentrantLock existing = LOCKS.get(path);
            if (existing == null) {
                existing = new ReentrantLock();
                LOCKS.put(path, existing);
            }
            this.lock = existing;
        }
        this.lockFile = withFileLock ? new SessionRef(path) : null;
    }
}
