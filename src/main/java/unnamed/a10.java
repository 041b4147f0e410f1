/*
 * Bridges w00's methods onto media3's DataSource: default methods forward listener registration,
 * URI lookup and opening with spec.a to DataSource calls, and j reports an empty map.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSource;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public interface a10 extends w00, DataSource {

    default void o(s23 listener) {
        addTransferListener(listener);
    }

    void close() throws IOException;

    default Map j() {
        return Collections.EMPTY_MAP;
    }

    default Uri v() {
        return getUri();
    }

    default long m(d10 spec) throws IOException {
        return open(spec.a);
    }
}
