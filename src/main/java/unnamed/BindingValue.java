package unnamed;

/** A value handed to a binding. */
public interface BindingValue {
}
