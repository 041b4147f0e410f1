package unnamed;

/** One row of a results list: its position in the list and the result it shows. */
public final class ResultEntry {
    public final int index;
    public final Object data;

    public ResultEntry(int index, Object data) {
        this.index = index;
        this.data = data;
    }
}
