package unnamed;

/** Key of an image request extra, with the value used when a request does not set it. */
public class KeyProvider {
    public final Object defaultValue;

    public KeyProvider(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
