/*
 * Four shared TextStyle instances, each built with the same kind 24 passed to StyleBase, so they
 * differ only by identity.
 */
package unnamed;

public final class TextStyle extends StyleBase {
    public static final TextStyle headerStyle = new TextStyle((byte) 24);
    public static final TextStyle bodyStyle = new TextStyle((byte) 24);
    public static final TextStyle captionStyle = new TextStyle((byte) 24);
    public static final TextStyle footerStyle = new TextStyle((byte) 24);

    public TextStyle(byte kind) {
        super(kind);
    }
}
