/*
 * Immutable value holding one scheduled programme entry for a profile and channel. equals,
 * hashCode and toString are value-based over all nine fields. channelRef, title and channelName
 * are required to be non-null, while epgId and description may be null.
 */
package unnamed;

public final class ReminderEntry {
    public final long profileId1;

    public final String channelRef;

    public final long startMs;

    public final long endMs;

    public final String title;

    public final String channelName;

    public final String epgId;

    public final String description;

    public final long addedAt;

    public ReminderEntry(long profileId, String channelRef, long startMs, long endMs, String title, String channelName, String epgId, String description, long addedAt) {
        this.profileId1 = profileId;
        // getClass() here only forces a NullPointerException when channelRef is null. The same
        // pattern guards title and channelName below.
        channelRef.getClass();
        this.channelRef = channelRef;
        this.startMs = startMs;
        this.endMs = endMs;
        title.getClass();
        this.title = title;
        channelName.getClass();
        this.channelName = channelName;
        this.epgId = epgId;
        this.description = description;
        this.addedAt = addedAt;
    }

    @Override
    public final boolean equals(Object other) {
        // Strings are compared through AppUtils.areEqual and longs by ==. All nine fields must
        // match for two entries to be equal.
        return this == other || (other instanceof ReminderEntry
        && this.profileId1 == ((ReminderEntry)other).profileId1
        && AppUtils.areEqual(this.channelRef, ((ReminderEntry)other).channelRef)
        && this.startMs == ((ReminderEntry)other).startMs
        && this.endMs == ((ReminderEntry)other).endMs
        && AppUtils.areEqual(this.title, ((ReminderEntry)other).title)
        && AppUtils.areEqual(this.channelName, ((ReminderEntry)other).channelName)
        && AppUtils.areEqual(this.epgId, ((ReminderEntry)other).epgId)
        && AppUtils.areEqual(this.description, ((ReminderEntry)other).description)
        && this.addedAt == ((ReminderEntry)other).addedAt);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with multiplier 31, so entries that are equal give
        // equal hashes. The helper calls cover the non-null fields.
        int h = Long.hashCode(this.profileId1);
        int r = StringUtil.combineString(h * 31, 31, this.channelRef);
        int r2 = HttpUtils.combineLongHash(r, 31, this.startMs);
        int r3 = HttpUtils.combineLongHash(r2, 31, this.endMs);
        int r4 = StringUtil.combineString(r3, 31, this.title);
        int r5 = StringUtil.combineString(r4, 31, this.channelName);
        // epgId and description may be null, so a null value hashes to 0 instead of calling
        // hashCode.
        int epgHash = this.epgId == null ? 0 : this.epgId.hashCode();
        int r6 = (r5 + epgHash) * 31;
        int descHash = this.description == null ? 0 : this.description.hashCode();
        int res = (r6 + descHash) * 31;
        return res + Long.hashCode(this.addedAt);
    }

    @Override
    public final String toString() {
        // The printed label is WatchLaterEntity, and the first field is printed as profileId
        // rather than by this class's own names.
        StringBuilder sb = new StringBuilder("WatchLaterEntity(profileId=").append(this.profileId1).append(", channelRef=").append(this.channelRef);
        StringUtil.appendLongField(sb, ", startMs=", this.startMs, ", endMs=");
        StringUtil.appendLongAndString(sb, this.endMs, ", title=", this.title);
        HttpUtils.appendAll(sb, ", channelName=", this.channelName, ", epgId=", this.epgId);
        sb.append(", description=").append(this.description).append(", addedAt=");
        return StringUtil.appendLongEnd(sb, this.addedAt, ")");
    }
}
