package unnamed;

/** Told of a value arriving from a source. */
public interface BindingListener {
    void accept(BindingSource source, BindingValue value);
}
