/*
 * Immutable record of one EPG source. It holds the source's settings (name, url, enabled flag,
 * priority, time offset, full-scan flag) and the outcome of its last refresh (time, error, channel
 * and programme counts, active generation). The short constructor and copy use defaultsMask bits
 * to choose between a passed value and a default or kept value. Equality and hashing cover all
 * twelve fields.
 */
package unnamed;

public final class EpgSource
{
	public final long   sourceId;
	public final String name;
	public final String url;
	public final boolean enabled;
	public final int    priority;
	public final int    timeOffsetMinutes;
	public final boolean fullScan;

	/**
	 * Nullable, like lastError; a fresh source has both set to null.
	 */
	public final Long   lastUpdatedAt;
	public final String lastError;
	public final int    lastChannelCount;
	public final int    lastProgrammeCount;
	public final long   activeGeneration;
	
	/**
	 * Builds a new source with id 0, fullScan false, no refresh data, and counters and generation
	 * at 0. Mask bit 8 forces enabled to true and bit 32 forces the offset to 0, whatever was
	 * passed. Example: defaultsMask 40 (8|32) with enabled=false and offset 60 gives enabled=true
	 * and offset 0.
	 */
	public EpgSource(int priority, int timeOffsetMinutes, int defaultsMask, String name, String url, boolean enabled)
	{
		this(
			0L,
			name,
			url,
			(defaultsMask & 8) != 0? true: enabled,
			priority,
			(defaultsMask & 32) != 0? 0: timeOffsetMinutes,
			false,
			null,
			null,
			0,
			0,
			0L
		);
	}

	/**
	 * Each set mask bit keeps the source's value instead of the argument: 8 enabled, 32 offset,
	 * 128 lastUpdatedAt, 256 lastError, 512 channel count, 1024 programme count, 2048 generation.
	 * Id, name, url, priority and fullScan are always taken from the source. Example: mask 2056
	 * (8|2048) keeps enabled and activeGeneration and uses every other passed value.
	 */
	public static EpgSource copy(EpgSource source, boolean enabled, int timeOffsetMinutes, Long lastUpdatedAt, String lastError, int lastChannelCount, int lastProgrammeCount, long activeGeneration, int defaultsMask) {
        long id = source.sourceId;
        String name = source.name;
        String url = source.url;
        if ((defaultsMask & 8) != 0) {
            enabled = source.enabled;
        }
        int priority = source.priority;
        if ((defaultsMask & 32) != 0) {
            timeOffsetMinutes = source.timeOffsetMinutes;
        }
        boolean fullScan = source.fullScan;
        if ((defaultsMask & 128) != 0) {
            lastUpdatedAt = source.lastUpdatedAt;
        }
        if ((defaultsMask & 256) != 0) {
            lastError = source.lastError;
        }
        if ((defaultsMask & 512) != 0) {
            lastChannelCount = source.lastChannelCount;
        }
        if ((defaultsMask & 1024) != 0) {
            lastProgrammeCount = source.lastProgrammeCount;
        }
        if ((defaultsMask & 2048) != 0) {
            activeGeneration = source.activeGeneration;
        }

		// getClass throws NullPointerException on a null reference, so a null name or url fails
		// here before construction.
		source.getClass();
		name.getClass();
		url.getClass();
		return new EpgSource(id, name, url, enabled, priority, timeOffsetMinutes, fullScan, lastUpdatedAt, lastError, lastChannelCount, lastProgrammeCount, activeGeneration);
	}
	
	/**
	 * Every field takes part, in declaration order. The cheap primitive checks come before the
	 * string and nullable comparisons in each step.
	 */
	@Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EpgSource)) {
            return false;
        }
        EpgSource epgSource = (EpgSource) o;
        if (this.sourceId != epgSource.sourceId) {
            return false;
        }
        if (!this.name.equals(epgSource.name)) {
            return false;
        }
        if (!this.url.equals(epgSource.url)) {
            return false;
        }
        if (this.enabled != epgSource.enabled) {
            return false;
        }
        if (this.priority != epgSource.priority) {
            return false;
        }
        if (this.timeOffsetMinutes != epgSource.timeOffsetMinutes) {
            return false;
        }
        if (this.fullScan != epgSource.fullScan) {
            return false;
        }
        // The two nullable fields go through g61.c rather than equals, so a null on either side
        // does not dereference.
        if (!g61.c(this.lastUpdatedAt, epgSource.lastUpdatedAt)) {
            return false;
        }
        if (!g61.c(this.lastError, epgSource.lastError)) {
            return false;
        }
        if (this.lastChannelCount != epgSource.lastChannelCount) {
            return false;
        }
        return this.lastProgrammeCount == epgSource.lastProgrammeCount && this.activeGeneration == epgSource.activeGeneration;
    }

	/**
	 * Folds the fields in the same order as equals using multiplier 31. A null lastUpdatedAt or
	 * lastError adds 0. The hash of activeGeneration is added last without a further multiply.
	 * Fields equal under equals therefore give equal hashes.
	 */
	@Override
    public final int hashCode() {
        int hash = HttpUtils.combineBooleanHash(StringUtil.c(StringUtil.c(Long.hashCode(this.sourceId) * 31, 31, this.name), 31, this.url), 31, this.enabled);
        int priorityHash = HttpUtils.combineIntHash(this.priority, hash, 31);
        int offsetHash = HttpUtils.combineIntHash(this.timeOffsetMinutes, priorityHash, 31);
        int fullScanHash = HttpUtils.combineBooleanHash(offsetHash, 31, this.fullScan);
        int errorHash = 0;
        Long updatedAt = this.lastUpdatedAt;
        int updatedHash = (fullScanHash + (updatedAt == null ? 0 : updatedAt.hashCode())) * 31;
        String error = this.lastError;
        if (error != null) {
            errorHash = error.hashCode();
        }
        return Long.hashCode(this.activeGeneration) + HttpUtils.combineIntHash(this.lastProgrammeCount, HttpUtils.combineIntHash(this.lastChannelCount, (updatedHash + errorHash) * 31, 31), 31);
    }

	/**
	 * Lists every field in declaration order under the label EpgSourceEntity, for example
	 * EpgSourceEntity(id=0, name=..., ..., activeGeneration=0).
	 */
	@Override
    public final String toString() {
        long id = this.sourceId;
        String name = this.name;
        String url = this.url;
        boolean enabled = this.enabled;
        int priority = this.priority;
        int timeOffsetMinutes = this.timeOffsetMinutes;
        boolean fullScan = this.fullScan;
        Long lastUpdatedAt = this.lastUpdatedAt;
        String lastError = this.lastError;
        int lastChannelCount = this.lastChannelCount;
        int lastProgrammeCount = this.lastProgrammeCount;
        long activeGeneration = this.activeGeneration;
        StringBuilder builder = HttpUtils.j(id, "EpgSourceEntity(id=", ", name=", name);
        builder.append(", url=");
        builder.append(url);
        builder.append(", enabled=");
        builder.append(enabled);
        builder.append(", priority=");
        builder.append(priority);
        builder.append(", timeOffsetMinutes=");
        builder.append(timeOffsetMinutes);
        builder.append(", fullScan=");
        builder.append(fullScan);
        builder.append(", lastUpdatedAt=");
        builder.append(lastUpdatedAt);
        builder.append(", lastError=");
        builder.append(lastError);
        builder.append(", lastChannelCount=");
        builder.append(lastChannelCount);
        builder.append(", lastProgrammeCount=");
        builder.append(lastProgrammeCount);
        builder.append(", activeGeneration=");
        return StringUtil.m(builder, activeGeneration, ")");
    }

	/**
	 * Full constructor. name and url must be non-null; getClass throws NullPointerException
	 * otherwise. Other values, including negative counts or offsets, are stored unchecked.
	 */
	public EpgSource(
		long sourceId,
		String name,
		String url,
		boolean enabled,
		int priority,
		int timeOffsetMinutes,
		boolean fullScan,
		Long lastUpdatedAt,
		String lastError,
		int lastChannelCount,
		int lastProgrammeCount,
		long activeGeneration
	)
	{
		name.getClass();
		url.getClass();

		this.sourceId = sourceId;
		this.name = name;
		this.url = url;
		this.enabled = enabled;
		this.priority = priority;
		this.timeOffsetMinutes = timeOffsetMinutes;
		this.fullScan = fullScan;
		this.lastUpdatedAt = lastUpdatedAt;
		this.lastError = lastError;
		this.lastChannelCount = lastChannelCount;
		this.lastProgrammeCount = lastProgrammeCount;
		this.activeGeneration = activeGeneration;
	}

}
