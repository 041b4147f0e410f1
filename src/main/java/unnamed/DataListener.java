package unnamed;

/** Maps an entry to the one to keep, or null to drop it. */
public interface DataListener {
    Object apply(Object data);
}
