package unnamed;

/**
 * Continuation for PlaylistRepository.fetch. It keeps the resumed value and the state label
 * between suspensions.
 */
public final class RepositoryContinuation extends yx {


    public int result;

    public final PlaylistRepository repository;

    public SessionRef session;

    public Object value;

    public RepositoryContinuation(PlaylistRepository repository, yx completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object n(Object value) {
        this.value = value;
        // Sets the sign bit of the label before re-entering the suspend function.
        result |= 0x80000000;
        // Re-enters fetch with itself as continuation, so fetch resumes from the stored label
        // rather than starting over.
        return repository.fetch(0L, this);
    }
}
