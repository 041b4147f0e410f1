package unnamed;

/**
 * What the notices remember: the notice last shown and when, the notices dismissed, the update
 * version last offered and when, and the update's download.
 */
public final class NoticeState {
    public final String noticeId;
    public final long noticeShownAt;
    public final java.util.Set<String> dismissedIds;
    public final long updateVersion;
    public final long updateShownAt;
    public final String updateUrl;

    public NoticeState(String noticeId, long noticeShownAt, java.util.Set<String> dismissedIds, long updateVersion,
            long updateShownAt, String updateUrl) {
        this.noticeId = noticeId;
        this.noticeShownAt = noticeShownAt;
        this.dismissedIds = dismissedIds;
        this.updateVersion = updateVersion;
        this.updateShownAt = updateShownAt;
        this.updateUrl = updateUrl;
    }

    /** A copy of state; a set bit of mask keeps state's value (bits in field order, 0 to 5). */
    public static NoticeState copy(NoticeState state, String noticeId, long noticeShownAt, java.util.Set<String> dismissedIds,
            long updateVersion, long updateShownAt, String updateUrl, int mask) {
        return new NoticeState((mask & 1) != 0 ? state.noticeId : noticeId,
                (mask & 2) != 0 ? state.noticeShownAt : noticeShownAt,
                (mask & 4) != 0 ? state.dismissedIds : dismissedIds,
                (mask & 8) != 0 ? state.updateVersion : updateVersion,
                (mask & 16) != 0 ? state.updateShownAt : updateShownAt,
                (mask & 32) != 0 ? state.updateUrl : updateUrl);
    }
}
