package unnamed;

import kotlin.Unit;

/** Kotlin's Unit under its short name. */
public final class i63 {
    public static final Unit a = Unit.INSTANCE;

    private i63() {
    }
}
