package unnamed;

/** A named marker object, compared by identity. */
public final class NullValue {
    public final String symbol;
    public final byte kind;

    public NullValue(String symbol, byte kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
