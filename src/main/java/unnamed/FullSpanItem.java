package unnamed;

/** An item laid out across all spans, by adapter position. */
public class FullSpanItem {
    public int position;
}
