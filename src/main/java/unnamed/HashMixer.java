package unnamed;

/** A data class's hashCode step: adds one field's hash (0 for null), then multiplies. */
public final class HashMixer {
    private HashMixer() {
    }

    public static int mix(int hash, int multiplier, Object field) {
        return (hash + (field == null ? 0 : field.hashCode())) * multiplier;
    }
}
