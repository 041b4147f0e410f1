package unnamed;

import java.io.IOException;

/**
 * Makes asynchronous codec adapters: i makes the callback thread, j the queueing thread (input is
 * queued from the caller's thread when h is set, as this adapter always does).
 */
public final class ib {
    public boolean h;
    public hb i;
    public hb j;

    public vh1 a(ResourceTintHelper config) throws IOException {
        return AsyncCodecAdapter.create(config, i.get());
    }
}
