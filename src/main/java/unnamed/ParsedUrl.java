package unnamed;

import java.util.List;

import okhttp3.HttpUrl;

/** An http or https URL taken apart: its path segments and query parameters. */
public final class ParsedUrl {
    public final HttpUrl httpUrl;
    public final String url;
    public final List<String> pathSegments;

    public ParsedUrl(HttpUrl httpUrl) {
        this.httpUrl = httpUrl;
        this.url = httpUrl.toString();
        this.pathSegments = httpUrl.pathSegments();
    }

    /** The first value of the query parameter, or null. */
    public String queryParameter(String name) {
        return httpUrl.queryParameter(name);
    }
}
