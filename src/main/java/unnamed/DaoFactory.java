/*
 * Creates a new DAO object over the shared database holder each time it is invoked, choosing the
 * class by the byte kind fixed at construction. Nothing is cached here, so two invocations give
 * two separate instances.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Builds one DAO of the main database; kind picks which, in the order of the DAO fields of
 * FenreVelDatabase_Impl.
 */
public final class DaoFactory implements Function0<Object> {
    public final ConnectionManagerHolder database;
    public final byte kind;

    public DaoFactory(ConnectionManagerHolder database, byte kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new TokenProvider(database);
            case 1:
                return new ChannelDao(database);
            case 2:
                return new AccountProvider(database);
            case 3:
                return new EpgRepository(database);
            case 4:
                return new DatabaseSession(database);
            case 5:
                return new HistoryDao(database);
            case 6:
                return new DispatcherHolder(database);
            // Any kind outside 0 to 6, including a negative byte, falls through to CacheSource.
            default:
                return new CacheSource(database);
        }
    }
}
