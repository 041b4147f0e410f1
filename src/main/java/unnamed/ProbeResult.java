package unnamed;

/**
 * Outcome of a stream probe: whether data came back, the HTTP status, content type, time to the
 * first bytes, how many bytes were read, a category (OK, EMPTY, HTTP, AUTH, DNS, TIMEOUT, TLS,
 * NETWORK) and a detail text (the sniffed format or the error).
 */
public final class ProbeResult {
    public final boolean ok;
    public final Integer httpCode;
    public final String contentType;
    public final Long latencyMs;
    public final int bytesRead;
    public final String category;
    public final String detail;

    public ProbeResult(boolean ok, Integer httpCode, String contentType, Long latencyMs, int bytesRead,
            String category, String detail) {
        this.ok = ok;
        this.httpCode = httpCode;
        this.contentType = contentType;
        this.latencyMs = latencyMs;
        this.bytesRead = bytesRead;
        this.category = category;
        this.detail = detail;
    }
}
