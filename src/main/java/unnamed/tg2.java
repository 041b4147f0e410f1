package unnamed;

/** Told that an upstream format changed, so the period can try to finish preparing. */
public interface tg2 {
    void a();
}
