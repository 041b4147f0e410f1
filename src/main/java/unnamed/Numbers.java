package unnamed;

/** Number parsing that answers null instead of throwing. */
public final class Numbers {
    private Numbers() {
    }

    public static Long toLongOrNull(String value) {
        return kotlin.text.StringsKt.toLongOrNull(value);
    }
}
