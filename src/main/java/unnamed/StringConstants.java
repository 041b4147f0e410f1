package unnamed;

/** The player's log tag, read by the branches that report the player's events. */
public final class StringConstants {
    public static final String value = "PlayerCore";

    private StringConstants() {
    }
}
