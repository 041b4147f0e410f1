package unnamed;

/** A work database query or update on one id (WorkSpecQueryTask, chosen by kind). */
public final class gm2 implements Transformer {
    private final WorkSpecQueryTask task;

    public gm2(String id, byte kind) {
        this.task = new WorkSpecQueryTask(id, kind);
    }

    @Override
    public Object transform(Object connection) {
        return task.transform(connection);
    }
}
