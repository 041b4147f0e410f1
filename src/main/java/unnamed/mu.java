package unnamed;

/** Told that the back-press state changed. */
public interface mu {
    void a();
}
