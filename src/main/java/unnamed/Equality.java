package unnamed;

/** Null-safe equality, as LangUtils.areEqual. */
public final class Equality extends LangUtils {
    private Equality() {
    }
}
