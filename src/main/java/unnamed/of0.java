package unnamed;

/**
 * Walks the emoji trie from root: a is 2 while inside a match, c the node reached, d the node of
 * the last complete emoji, e the last code point and f how many code points matched.
 */
public final class of0 {
    public final xl1 root;
    public int a = 1;
    public xl1 c;
    public xl1 d;
    public int e;
    public int f;

    public of0(xl1 root) {
        this.root = root;
        this.c = root;
    }

    /** Back to the root, outside any match. */
    public int a() {
        a = 1;
        c = root;
        f = 0;
        return 1;
    }

    /** True when the match is shown as an emoji: its default style, or asked for by U+FE0F. */
    public boolean b() {
        return c.b.isDefaultEmoji() || e == 65039;
    }
}
