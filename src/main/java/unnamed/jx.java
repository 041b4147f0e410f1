package unnamed;

/** A callback given one value. */
public interface jx extends androidx.core.util.Consumer<Object> {
}
