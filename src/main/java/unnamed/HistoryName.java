package unnamed;

/**
 * One row of search_history: a query a profile searched for, and when.
 */
public final class HistoryName {
    public final long profileId;
    public final long searchedAt;
    public final String heading;

    public HistoryName(long profileId, long searchedAt, String heading) {
        this.profileId = profileId;
        this.searchedAt = searchedAt;
        this.heading = heading;
    }
}
