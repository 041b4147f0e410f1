/*
 * Keeps the result and state of a suspended getPlaylist call. Resuming records the outcome, sets
 * the sign bit of state, and calls getPlaylist again with null, 0 and this object as its
 * continuation.
 */
package unnamed;

public final class ContinuationState extends Continuation2 {
    public String savedName;
    public PlaylistSource savedSource;
    public SearchRepository savedRepository;
    public PlaylistEntry savedEntry;
    public int savedIndex;
    public Object result;
    public int state;
    public final SearchRepository repository;

    public ContinuationState(SearchRepository searchRepository, Continuation2 continuation2) {
        super(continuation2);
        this.repository = searchRepository;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // marks the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.repository.getPlaylist(null, 0, this);
    }
}
