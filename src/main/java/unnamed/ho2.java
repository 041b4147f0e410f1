package unnamed;

import androidx.work.Data;

/** A work database write of a value for one id (ActionDispatcher, chosen by kind; 16 stores the output). */
public final class ho2 implements Transformer {
    private final ActionDispatcher action;

    public ho2(Data value, String id, byte kind) {
        this.action = new ActionDispatcher(value, id, kind);
    }

    @Override
    public Object transform(Object connection) {
        return action.a(connection);
    }
}
