package unnamed;

import okhttp3.HttpUrl;

/** Reads a URL, relative to base when one is given; an invalid one throws IllegalArgumentException. */
public final class UrlBuilder {
    private HttpUrl url;

    public UrlBuilder parse(ParsedUrl base, String input) {
        HttpUrl parsed = base != null ? base.httpUrl.resolve(input) : HttpUrl.get(input);
        if (parsed == null) throw new IllegalArgumentException("Invalid URL: " + input);
        url = parsed;
        return this;
    }

    public ParsedUrl build() {
        if (url == null) throw new IllegalStateException("no URL parsed");
        return new ParsedUrl(url);
    }
}
