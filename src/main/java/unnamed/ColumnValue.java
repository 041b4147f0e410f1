package unnamed;

/** A picker column's range start (the value of its first item) and its current value. */
public final class ColumnValue {
    public final int offset;
    public final int value;

    public ColumnValue(int offset, int value) {
        this.offset = offset;
        this.value = value;
    }
}
