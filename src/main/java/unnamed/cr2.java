package unnamed;

/** Told when the effect of an operation has finished. */
public interface cr2 {
    void c(p50 operation);
}
