package unnamed;

/** A serializer of one plain value. */
public interface ValueSerializer<T> extends Serializer<T> {
}
