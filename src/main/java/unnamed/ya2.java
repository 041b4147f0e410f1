package unnamed;

/** A value set inside a lambda and read outside it. */
public final class ya2 {
    public Object h;
}
