package unnamed;

/** Looks a value up by its int key. */
public interface kh1 {
    Object b(Integer key);
}
