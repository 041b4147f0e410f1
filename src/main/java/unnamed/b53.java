package unnamed;

/**
 * An emoji of the metadata, over its entry b(). c caches the glyph check (low two bits: 0 unknown,
 * 1 no glyph, 2 glyph present) and bit 4 marks an excluded emoji.
 */
public final class b53 {
    private final rg1 item;
    public int c;

    public b53(rg1 item) {
        this.item = item;
    }

    public rg1 b() {
        return item;
    }

    /** True when the emoji shows in emoji style unless asked otherwise. */
    public boolean isDefaultEmoji() {
        int offset = item.a(6);
        return offset != 0 && item.k.get(offset + item.h) != 0;
    }
}
