package unnamed;

/** Told when the work with id has finished running, and whether it must be scheduled again. */
public interface jj0 {
    void d(lh3 id, boolean needsReschedule);
}
