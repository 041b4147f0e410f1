package unnamed;

/** Where an extractor asks its caller to continue reading from. */
public final class PositionHolder {
    public long position;
}
