package unnamed;

/** The image loader handed out by its builder. */
public final class c82 {
    public final z72 a;

    public c82(z72 loader) {
        this.a = loader;
    }
}
