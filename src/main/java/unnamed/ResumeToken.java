package unnamed;

/** The claim tryResume hands out; completeResume takes it back. */
public final class ResumeToken {
    public final Object token;

    public ResumeToken(Object token) {
        this.token = token;
    }
}
