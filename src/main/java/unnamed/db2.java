package unnamed;

/** An immutable list over an array it owns; l is the empty list. */
public final class db2 extends f41 {
    public static final db2 l = new db2(new Object[0]);
    private final Object[] items;

    db2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
