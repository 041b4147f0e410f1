package unnamed;

/** Where the per-notice counts are kept. */
public interface StatsStore {
    ProgressStats statsFor(String noticeId);
}
