package unnamed;

/** HTTP/2 settings: bit i of a is set when value b[i] was given. */
public final class ml2 {
    public static final int INITIAL_WINDOW_SIZE = 7;
    public static final int DEFAULT_INITIAL_WINDOW_SIZE = 65535;

    public int a;
    public final int[] b = new int[10];

    /** Sets setting id to value; ids outside 0..9 are ignored. */
    public ml2 b(int id, int value) {
        if (id < 0 || id >= b.length) {
            return this;
        }
        a |= 1 << id;
        b[id] = value;
        return this;
    }

    /** The initial flow-control window of new streams. */
    public int a() {
        return (a & (1 << INITIAL_WINDOW_SIZE)) != 0 ? b[INITIAL_WINDOW_SIZE] : DEFAULT_INITIAL_WINDOW_SIZE;
    }
}
