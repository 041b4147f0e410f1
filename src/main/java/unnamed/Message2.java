package unnamed;

/** QR code input: the text and the Charsets2 it may be encoded with. */
public final class Message2 {
    public final Object content;
    public final Object charsets;

    public Message2(String content, Charsets2 charsets) {
        this.content = content;
        this.charsets = charsets;
    }
}
