package unnamed;

/** Told when an audio track has been released. */
public interface od1 {
    void a();
}
