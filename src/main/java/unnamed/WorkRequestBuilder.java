package unnamed;

/** Builds a work request for one worker class. */
public abstract class WorkRequestBuilder {
    public final Class workerClass;

    public WorkRequestBuilder(Class workerClass) {
        this.workerClass = workerClass;
    }
}
