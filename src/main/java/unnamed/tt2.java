package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/** What a data source read in its last load: i bytes read, j the URI last opened, k its response headers. */
public final class tt2 {
    public long i;
    public Uri j = Uri.EMPTY;
    public Map<String, List<String>> k = java.util.Collections.emptyMap();
}
