package unnamed;

/** Key of an image request extra, with the value used when neither the request nor its defaults set it. */
public final class ExtraKey {
    public final Object defaultValue;

    public ExtraKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
