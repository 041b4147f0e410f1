package unnamed;

public final class ImmutableLists {
    private ImmutableLists() {
    }

    /** The first count items of items as an immutable list; the array is kept, not copied. */
    public static ImmutableArrayList fromArray(int count, Object[] items) {
        return new ImmutableArrayList(items, count);
    }
}
