/*
 * Provides two sync helpers: one reduces an http or https URL to a canonical string, and the other
 * combines item payloads, one per key, into a labelled hash.
 */
package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public abstract class SyncUtils {

    /**
     * Bytes of a fixed label, encoded with the charset passed as hr.a and computed once when the
     * class loads.
     */
    public static final byte[] syncKey;

    static {
        byte[] b = "examplecast-sync-v1".getBytes(hr.a);
        syncKey = b;
    }

    // Normalizes an http(s) URL to scheme://host:port/path?query; anything else gives null
    public static String buildCacheKey(String url) {
        URI uri;
        try {
            // Any exception while building the URI, including a malformed URL, leads to a null
            // result instead of propagating.
            uri = new URI(av2.Y0(url).toString());
        } catch (Throwable e) {
            uri = null;
        }
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme != null) {
                String normalizedScheme = scheme.toLowerCase(Locale.ROOT);
                if ("http".equals(normalizedScheme) || "https".equals(normalizedScheme)) {
                    String host = uri.getHost();
                    if (host != null) {
                        String normalizedHost = host.toLowerCase(Locale.ROOT);
                        int port = uri.getPort();
                        if (port == -1) {
                            port = "https".equals(normalizedScheme) ? 443 : 80;
                        }
                        String rawPath = uri.getRawPath();
                        String path = av2.b1(rawPath == null ? "" : rawPath, '/');
                        String rawQuery = uri.getRawQuery();
                        // The query is kept raw and prefixed with '?' only when present; any
                        // fragment is left out of the key.
                        String query = rawQuery != null ? "?".concat(rawQuery) : "";
                        return StringUtil.appendToString(new StringBuilder(normalizedScheme).append("://").append(normalizedHost).append(":").append(port), path, query);
                    }
                }
            }
        }
        return null;
    }

    // Hashes the payloads of the items, de-duplicated by key and sorted, into a session token
    public static byte[] computeSessionToken(ArrayList payload) {
        ArrayList entries = new ArrayList();
        HashSet seen = new HashSet();
        Iterator it = payload.iterator();
        while (it.hasNext()) {
            SyncItem entry = (SyncItem) it.next();
            // Only the first item for each key is kept and later duplicates are ignored, so input
            // order decides which payload is used.
            if (seen.add(entry.key)) {
                entries.add(entry);
            }
        }
        ComparatorFactory factory = new ComparatorFactory((byte) 0);
        Iterable listSorted = ct.A0(entries, factory);

        // With an empty list, or one whose items all repeat the first key, the hash covers only
        // the payloads folded in here, which is zero bytes for an empty list.
        byte[] aggregatedBytes = new byte[0];
        Iterator it2 = listSorted.iterator();
        while (it2.hasNext()) {
            aggregatedBytes = ta.u0(aggregatedBytes, ((SyncItem) it2.next()).payload);
        }
        return Hashing.hash("examplecast-sync-session", aggregatedBytes);
    }

}
