/*
 * Immutable record of one playlist entry in a backup. It holds the key, name, type, source url,
 * enabled flag and position, content, request and catch-up settings, time offset, refresh
 * schedule, logo priority and output format. The first constructor, tied to PlaylistSerializer's
 * descriptor, accepts values only when every field was seen. The second builds entries in code and
 * null-checks the required strings. equals, hashCode and toString cover all fourteen fields.
 */
package unnamed;

public final class Playlist {
    public static final PlaylistCompanion Companion = new PlaylistCompanion();

    /**
     * The key must be unique within a backup: readBackup rejects duplicates and checks
     * assignments, channel mappings and watch entries against these keys.
     */
    public final int key;
    public final String name;
    public final String type;
    public final String url;
    public final boolean enabled;
    public final int position;
    public final String content;
    public final String userAgent;
    public final String catchupOverride;
    public final int timeOffsetMinutes;
    public final int updateIntervalHours;
    public final boolean updateOnStart;
    public final String logoPriority;
    public final String outputFormat;

    /**
     * Unlike the second constructor, this one does not null-check the strings; it only checks
     * which fields were seen.
     */
    public Playlist(int seen, int key, String name, String type, String url, boolean enabled, int position, String content, String userAgent, String catchupOverride, int timeOffsetMinutes, int updateIntervalHours, boolean updateOnStart, String logoPriority, String outputFormat) {
        // 0x3fff is the low 14 bits, and if any of them is clear in seen, the missing-field error
        // is raised with seen, the expected mask and the serializer descriptor; for example, seen
        // = 0x3ffe fails because bit 0 is clear.
        if (16383 != (seen & 0x3fff)) {
            ScopeProvider.throwMissingFieldException(seen, 16383, PlaylistSerializer.descriptor.getDescriptor());
            throw null;
        }
        this.key = key;
        this.name = name;
        this.type = type;
        this.url = url;
        this.enabled = enabled;
        this.position = position;
        this.content = content;
        this.userAgent = userAgent;
        this.catchupOverride = catchupOverride;
        this.timeOffsetMinutes = timeOffsetMinutes;
        this.updateIntervalHours = updateIntervalHours;
        this.updateOnStart = updateOnStart;
        this.logoPriority = logoPriority;
        this.outputFormat = outputFormat;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Playlist)) {
            return false;
        }
        Playlist playlist = (Playlist) other;
        // Every field takes part, so two entries with the same key but a different url are
        // unequal.
        if (this.key != playlist.key) {
            return false;
        }
        if (!g61.c(this.name, playlist.name)) {
            return false;
        }
        if (!g61.c(this.type, playlist.type)) {
            return false;
        }
        if (!g61.c(this.url, playlist.url)) {
            return false;
        }
        if (this.enabled != playlist.enabled) {
            return false;
        }
        if (this.position != playlist.position) {
            return false;
        }
        if (!g61.c(this.content, playlist.content)) {
            return false;
        }
        if (!g61.c(this.userAgent, playlist.userAgent)) {
            return false;
        }
        if (!g61.c(this.catchupOverride, playlist.catchupOverride)) {
            return false;
        }
        if (this.timeOffsetMinutes != playlist.timeOffsetMinutes) {
            return false;
        }
        if (this.updateIntervalHours != playlist.updateIntervalHours) {
            return false;
        }
        if (this.updateOnStart != playlist.updateOnStart) {
            return false;
        }
        if (!g61.c(this.logoPriority, playlist.logoPriority)) {
            return false;
        }
        if (!g61.c(this.outputFormat, playlist.outputFormat)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is built left to right with factor 31 in field order, the same order equals
        // uses; userAgent, catchupOverride and outputFormat may be null and then add 0.
        int enabledHash = HttpUtils.combineBooleanHash(StringUtil.combineStringHash(StringUtil.combineStringHash(StringUtil.combineStringHash(Integer.hashCode(this.key) * 31, 31, this.name), 31, this.type), 31, this.url), 31, this.enabled);
        int contentHash = StringUtil.combineStringHash(HttpUtils.combineIntHash(this.position, enabledHash, 31), 31, this.content);
        String userAgent = this.userAgent;
        int userAgentHash = (contentHash + (userAgent == null ? 0 : userAgent.hashCode())) * 31;
        String catchupOverride = this.catchupOverride;
        int catchupHash = (userAgentHash + (catchupOverride == null ? 0 : catchupOverride.hashCode())) * 31;
        int offsetHash = HttpUtils.combineIntHash(this.timeOffsetMinutes, catchupHash, 31);
        int logoHash = StringUtil.combineStringHash(HttpUtils.combineBooleanHash(HttpUtils.combineIntHash(this.updateIntervalHours, offsetHash, 31), 31, this.updateOnStart), 31, this.logoPriority);
        String outputFormat = this.outputFormat;
        // The last field is added without a further multiply, which ends the chain.
        return logoHash + (outputFormat != null ? outputFormat.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The text is labelled BPlaylist rather than with the class name, and the fields follow in
        // declaration order.
        StringBuilder builder = new StringBuilder("BPlaylist(key=");
        builder.append(this.key);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", type=");
        HttpUtils.appendAll(builder, this.type, ", url=", this.url, ", enabled=");
        builder.append(this.enabled);
        builder.append(", position=");
        builder.append(this.position);
        builder.append(", content=");
        HttpUtils.appendAll(builder, this.content, ", userAgent=", this.userAgent, ", catchupOverride=");
        return builder.append(this.catchupOverride).append(", timeOffsetMinutes=").append(this.timeOffsetMinutes)
                .append(", updateIntervalHours=").append(this.updateIntervalHours).append(", updateOnStart=")
                .append(this.updateOnStart).append(", logoPriority=").append(this.logoPriority)
                .append(", outputFormat=").append(this.outputFormat).append(")").toString();
    }

    public Playlist(int key, String name, String type, String url, boolean enabled, int position, String content, String userAgent, String catchupOverride, int timeOffsetMinutes, int updateIntervalHours, boolean updateOnStart, String logoPriority, String outputFormat) {
        // name, type, content and logoPriority are required and throw NullPointerException when
        // null; url, userAgent, catchupOverride and outputFormat are not checked.
        name.getClass();
        type.getClass();
        content.getClass();
        logoPriority.getClass();
        this.key = key;
        this.name = name;
        this.type = type;
        this.url = url;
        this.enabled = enabled;
        this.position = position;
        this.content = content;
        this.userAgent = userAgent;
        this.catchupOverride = catchupOverride;
        this.timeOffsetMinutes = timeOffsetMinutes;
        this.updateIntervalHours = updateIntervalHours;
        this.updateOnStart = updateOnStart;
        this.logoPriority = logoPriority;
        this.outputFormat = outputFormat;
    }
}
