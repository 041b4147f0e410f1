package unnamed;

import java.io.Closeable;
import java.io.File;

/** A temporary file with the stream open on it. */
public final class TempFileEntry {
    public final File file;
    public final Closeable stream;

    public TempFileEntry(File file, Closeable stream) {
        this.file = file;
        this.stream = stream;
    }
}
