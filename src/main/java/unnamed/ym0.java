package unnamed;

import okio.FileSystem;
import okio.ForwardingFileSystem;

/** The file system image requests read and write through. */
public class ym0 extends ForwardingFileSystem {
    public ym0(FileSystem delegate) {
        super(delegate);
    }
}
