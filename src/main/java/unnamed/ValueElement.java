package unnamed;

/** An element that holds a value. */
public interface ValueElement {
    Object getContent();
}
