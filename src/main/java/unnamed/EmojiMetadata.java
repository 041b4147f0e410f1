package unnamed;

/** One emoji of the emoji font. Flag 4 marks an emoji the system font draws itself. */
public class EmojiMetadata {
    public int flags;
    /** The loaded emoji data, when this holds it: container.data is its root table. */
    public Container container;

    public static final class Container {
        public Object data;
    }
}
