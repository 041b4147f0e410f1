package unnamed;

import kotlin.jvm.functions.Function0;

/** Allows a table change to be dispatched only while the tracker's database is open. */
public final class TrackerCallback implements Function0<Boolean> {
    public final ObservableQuery query;
    public final byte kind;

    public TrackerCallback(ObservableQuery query, byte kind) {
        this.query = query;
        this.kind = kind;
    }

    @Override
    public Boolean invoke() {
        return query.database.isOpen();
    }
}
