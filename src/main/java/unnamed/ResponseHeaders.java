package unnamed;

import java.util.Map;
import java.util.TreeMap;

/** The headers of an RTSP response; names match whatever their case. */
public final class ResponseHeaders {
    private final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public ResponseHeaders(Map<String, String> headers) {
        values.putAll(headers);
    }

    /** The value of header name, or null when the response has none. */
    public String get(String name) {
        return values.get(name);
    }
}
