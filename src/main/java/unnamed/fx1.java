package unnamed;

/** Gives a value when asked. */
public interface fx1 {
    Object b();
}
