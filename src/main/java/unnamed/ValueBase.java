package unnamed;

/** Base of the small boxed values (ByteValue). */
public abstract class ValueBase {
}
