package unnamed;

/** A work database query on one id (DatabaseAction, chosen by kind; 4 tells whether every prerequisite succeeded). */
public final class aq implements Transformer {
    private final DatabaseAction action;

    public aq(String id, byte kind) {
        this.action = new DatabaseAction(id, kind);
    }

    @Override
    public Object transform(Object connection) {
        return action.a(connection);
    }
}
