package unnamed;

import okhttp3.HttpUrl;

/** The origin of a URL: scheme, host and port, ending in "/". */
public final class UrlParts {
    public final String origin;

    private UrlParts(String origin) {
        this.origin = origin;
    }

    public static UrlParts parse(String url) {
        return new UrlParts(HttpUrl.get(url).resolve("/").toString());
    }
}
