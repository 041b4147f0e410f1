package unnamed;

/** Steps of generated hashCode and toString bodies. */
public final class CodeHelpers {
    private CodeHelpers() {
    }

    /** (hash + value's hash) * multiplier. */
    public static int hashStep(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static String appendAndFinish(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
