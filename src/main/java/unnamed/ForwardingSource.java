/*
 * Adapts a media3 DataSource to the a10 interface: each method passes its call straight to the
 * wrapped source, with no buffering or state of its own, so open's length, read's count or
 * end-of-input result, and any IOException come back unchanged.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** An a10 that reads through a media3 data source. */
public class ForwardingSource implements a10 {
    /**
     * Used for the adapter's whole lifetime; closing the adapter closes this source.
     */
    public final DataSource source;

    public ForwardingSource(DataSource source) {
        this.source = source;
    }

    @Override
    public void addTransferListener(TransferListener listener) {
        source.addTransferListener(listener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return source.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return source.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return source.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
