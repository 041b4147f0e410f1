package unnamed;

/** A mutable cell shared between a lambda and the code that creates it. */
public final class ActionHolder {
    public Object value;
}
