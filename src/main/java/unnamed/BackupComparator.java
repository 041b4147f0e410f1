/*
 * Orders File objects newest first: Long.compare gets b's last-modified time before a's, so later
 * files sort earlier, and a non-File argument throws ClassCastException.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/** Kind 27 orders backup files newest first. */
public final class BackupComparator implements Comparator<Object> {
    public final byte kind;

    public BackupComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
    }
}
