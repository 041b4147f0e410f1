package unnamed;

/** A compiled pattern that tells whether a whole text matches it. */
public interface TextPattern {
    boolean matches(CharSequence input);
}
