package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Kind 1 accepts the backup files in the backups folder (JSON files). */
public final class BackupFileFilter implements FileFilter {
    public final byte kind;

    public BackupFileFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".json");
    }
}
