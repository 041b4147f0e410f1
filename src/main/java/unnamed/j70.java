package unnamed;

import java.util.List;

/** The dependency rows of the work database a. */
public final class j70 {
    public final ConnectionManagerHolder a;

    public j70(ConnectionManagerHolder database) {
        this.a = database;
    }

    /** The ids of the work specs that wait on prerequisiteId. */
    public List a(String prerequisiteId) {
        return (List) nj1.I(a, true, false, new DatabaseAction(prerequisiteId, (byte) 2));
    }
}
