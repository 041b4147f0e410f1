package unnamed;

/** How often one notice was shown, acted on, dismissed and counted at launch. */
public final class ProgressStats {
    public final int displayCount;
    public final int actionCount;
    public final int dismissCount;
    public final int launchCount;

    public ProgressStats(int displayCount, int actionCount, int dismissCount, int launchCount) {
        this.displayCount = displayCount;
        this.actionCount = actionCount;
        this.dismissCount = dismissCount;
        this.launchCount = launchCount;
    }
}
