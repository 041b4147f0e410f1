package unnamed;

/** A migration that cannot run in the way it was reached. */
public final class MigrationException extends IllegalStateException {
    public MigrationException(String message) {
        super(message);
    }
}
