package unnamed;

/** An element collected into an immutable list by a builder. */
public interface RequestItem {
}
