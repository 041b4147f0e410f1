package unnamed;

/** A token that started a run of the work with id; a run's set holds each token that joined it. */
public final class WorkSpecId {
    public final lh3 id;

    public WorkSpecId(lh3 id) {
        this.id = id;
    }
}
