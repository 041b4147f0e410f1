package unnamed;

/** A base URL of a DASH manifest: a is the URL. */
public final class di {
    public final String a;

    public di(String url) {
        this.a = url;
    }
}
