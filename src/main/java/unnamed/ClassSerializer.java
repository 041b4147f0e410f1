package unnamed;

/** The generated serializer of one class. */
public interface ClassSerializer<T> extends GeneratedSerializer<T> {
}
