/*
 * Creates two shared instances once at class load: an empty ConfigHolder and a KeyProvider built
 * from Unit.
 */
package unnamed;

public abstract class AppConstants {
    public static final ConfigHolder EMPTY_CONFIG;
    public static final KeyProvider DEFAULT_CONFIG;

    static {
        EMPTY_CONFIG = new ConfigHolder();
        DEFAULT_CONFIG = new KeyProvider(kotlin.Unit.INSTANCE);
    }
}
