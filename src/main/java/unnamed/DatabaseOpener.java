package unnamed;

import java.util.List;

/**
 * Readies the connections a driver opens: the first one creates or migrates the schema, every
 * later one is only configured. initialized and initializing are read by the opening driver.
 */
public class DatabaseOpener {
    public final Object config;
    public final Object callback;
    public final OpenHelper schema;
    public final List<Migration> migrations;
    public boolean initialized;
    public boolean initializing;

    public DatabaseOpener(DatabaseConfig config, OpenHelper schema, List<Migration> migrations, OpenCallback callback) {
        this.config = config;
        this.schema = schema;
        this.migrations = migrations;
        this.callback = callback;
    }

    /** Settings every connection needs, whatever its journal mode: waits up to 3 s for a locked file. */
    public static void configureConnection(DatabaseConnection connection) {
        SqlUtils.execSQL(connection, "PRAGMA busy_timeout = 3000");
    }

    /**
     * The first connection: sets the journal mode, then creates the schema on an empty file or
     * migrates an older one to schema.version in one transaction.
     */
    public void initialize(DatabaseConnection connection) {
        boolean wal = ((DatabaseConfig) config).journalMode == JournalMode.WRITE_AHEAD_LOGGING;
        SqlUtils.execSQL(connection, wal ? "PRAGMA journal_mode = WAL" : "PRAGMA journal_mode = TRUNCATE");
        configureConnection(connection);
        SqlUtils.execSQL(connection, wal ? "PRAGMA synchronous = NORMAL" : "PRAGMA synchronous = FULL");
        int version = (int) SqlUtils.queryLong(connection, "PRAGMA user_version");
        if (version != schema.version) {
            SqlUtils.execSQL(connection, "BEGIN EXCLUSIVE TRANSACTION");
            try {
                if (version == 0) {
                    schema.createAllTables(connection);
                } else {
                    migrate(connection, version);
                }
                SqlUtils.execSQL(connection, "PRAGMA user_version = " + schema.version);
                SqlUtils.execSQL(connection, "END TRANSACTION");
            } catch (RuntimeException e) {
                SqlUtils.execSQL(connection, "ROLLBACK TRANSACTION");
                throw e;
            }
        }
        ((OpenCallback) callback).onOpen(connection);
        initialized = true;
    }

    private void migrate(DatabaseConnection connection, int from) {
        int version = from;
        while (version < schema.version) {
            Migration step = null;
            for (Migration migration : migrations) {
                if (migration.startVersion == version) {
                    step = migration;
                    break;
                }
            }
            if (step == null) {
                throw new IllegalStateException("A migration from " + from + " to " + schema.version + " was required but not found.");
            }
            step.migrateConnection(connection);
            version = step.endVersion;
        }
    }
}
