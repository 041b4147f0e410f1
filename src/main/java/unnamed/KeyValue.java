package unnamed;

/** The value that identifies a key; equal values make equal keys. */
public final class KeyValue {
    public final Object value;

    public KeyValue(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof KeyValue && value.equals(((KeyValue) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
