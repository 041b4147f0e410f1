package unnamed;

/** A constraint tracker's current value, shared by every entry that tracks it. */
public final class ConstraintValues {
    public Object value;
}
