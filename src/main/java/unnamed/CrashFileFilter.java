package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Accepts the crash report files written into the "crashes" folder. */
public final class CrashFileFilter implements FileFilter {
    public final byte kind;

    public CrashFileFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".json");
    }
}
