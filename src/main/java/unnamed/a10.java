package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public interface a10 extends w00 {

    void o(s23 listener);

    void close() throws IOException;

    /**
     * By default returns the shared, immutable empty map, so callers must not modify the result.
     */
    default Map j() {
        return Collections.EMPTY_MAP;
    }

    Uri v();

    long m(d10 spec) throws IOException;
}
