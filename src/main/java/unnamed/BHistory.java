/*
 * Holds one backed-up watch-history row in final fields, filled by the kotlinx.serialization
 * deserialization constructor after it checks a bitmask of which fields were present.
 */
package unnamed;

/** One watch-history row in a backup. */
public final class BHistory {
    public final String kind;
    public final String ref;
    public final String title;
    public final long lastWatchedAt;
    public final long positionMs;
    public final long durationMs;
    public final long totalWatchMs;
    public final int profile;

    /** Deserialization constructor; every field but profile is required, profile defaults to 0. */
    public BHistory(int seen, String kind, String ref, String title, long lastWatchedAt, long positionMs, long durationMs,
            long totalWatchMs, int profile) {
        // Bits 0 to 6 stand for the seven required fields in parameter order, so seen 0x3f lacks
        // totalWatchMs and throws a missing-field exception.
        if ((seen & 0x7f) != 0x7f) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 0x7f, BHistorySerializer.INSTANCE.getDescriptor());
        }
        this.kind = kind;
        this.ref = ref;
        this.title = title;
        this.lastWatchedAt = lastWatchedAt;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.totalWatchMs = totalWatchMs;
        // With bit 7 clear, profile is 0.
        this.profile = (seen & 0x80) == 0 ? 0 : profile;
    }
}
