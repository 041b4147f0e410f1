package unnamed;

/** An immutable list under the name the player core uses. */
public final class ReadOnlyList extends RequestBuilder {
    ReadOnlyList(Object[] items, int size) {
        super(items, size);
    }
}
