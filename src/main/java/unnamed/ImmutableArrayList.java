package unnamed;

/** An immutable list over the first size items of an array (RequestBuilder's list, with its size as a field). */
public final class ImmutableArrayList extends RequestBuilder {
    public final int size;

    ImmutableArrayList(Object[] items, int size) {
        super(items, size);
        this.size = size;
    }
}
