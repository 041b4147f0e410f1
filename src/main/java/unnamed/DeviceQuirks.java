package unnamed;

/** Device-wide switches read when picking version-specific helpers. */
public final class DeviceQuirks {
    /** Set on devices whose platform helpers misbehave: the fallback helper is used at every API level. */
    public static volatile boolean forceFallback;

    private DeviceQuirks() {
    }
}
