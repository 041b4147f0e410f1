package unnamed;

import java.io.File;

/** Reads an encrypted download file with its key and IV. */
public final class x20 extends ForwardingSource {
    public x20(File file, byte[] key, byte[] iv) {
        super(new LocalDownloadSource(file, key, iv));
    }
}
