package unnamed;

/** What a suspended load keeps between resumptions: the position it reached. */
public final class SuspendState {
    public long position;
}
