package unnamed;

/** A value to be encoded, wrapped so the encoder gets the value alone. */
public final class EncodedValue {
    public final Object value;

    public EncodedValue(Object value) {
        this.value = value;
    }
}
