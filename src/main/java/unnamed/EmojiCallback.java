package unnamed;

/** Receives each emoji found while text is scanned, and hands back the text with its spans. */
public interface EmojiCallback {
    boolean applySpan(CharSequence text, int start, int end, EmojiMetadata metadata);

    Object getSpannable();
}
