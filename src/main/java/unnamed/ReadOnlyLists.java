package unnamed;

public final class ReadOnlyLists {
    public static final ReadOnlyList EMPTY = new ReadOnlyList(new Object[0], 0);

    private ReadOnlyLists() {
    }
}
