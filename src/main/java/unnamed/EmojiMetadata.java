package unnamed;

/** One emoji of the emoji font. Flag 4 marks an emoji the system font draws itself. */
public class EmojiMetadata {
    public int flags;
}
