package unnamed;

/** Grows a primitive array as values are added. */
public abstract class ArrayBuilder {
    public abstract void ensureCapacity(int capacity);

    public abstract int getSize();

    public abstract Object toArray();
}
