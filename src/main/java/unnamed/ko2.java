package unnamed;

/** A small array-backed map. */
public class ko2 extends androidx.collection.SimpleArrayMap<Object, Object> {
}
