package unnamed;

/** The API guard run before the sync service builds its notification channel (as VersionGuard.check). */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    public static void prepare() {
        VersionGuard.check();
    }
}
