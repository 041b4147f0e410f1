package unnamed;

/** A caption style change at a character position: style 0-6 a colour, 7 italic, 8 none; plus underline. */
public final class SpanEntry {
    public final int style;
    public final boolean underline;
    public int start;

    public SpanEntry(int style, boolean underline, int start) {
        this.style = style;
        this.underline = underline;
        this.start = start;
    }
}
