package unnamed;

/**
 * The app's remote endpoints and whether crash reports are collected. Play builds get their crash
 * reports from the store, so only web builds report themselves.
 */
public final class CrashReporter extends Settings {
    /** Base of the backend's function endpoints, on the same host as the ad feed. */
    public static final String ENDPOINT_BASE = "https://feed.example/functions/v1/";

    public final PlaybackKind kind;
    public final AppConfig info;

    public CrashReporter(PlaybackKind kind) {
        this.kind = kind;
        this.info = new AppConfig(kind);
    }

    public boolean isEnabled() {
        return kind == PlaybackKind.WEB;
    }

    /** The URL of the named backend function, e.g. "report_crash"; the setting fenrevel.endpoints moves the base. */
    @Override
    public String getEndpoint(String name) {
        return System.getProperty("fenrevel.endpoints", ENDPOINT_BASE) + name;
    }
}
