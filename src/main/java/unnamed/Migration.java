package unnamed;

/**
 * Both versions are narrowed to byte, so values above 127 wrap.
 */
public class Migration {
    public final byte endVersion;
    public final byte startVersion;
    /** 10: the downloads database's step, 11: the main database's; -1 for subclasses. */
    public final byte kind;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = (byte) startVersion;
        this.endVersion = (byte) endVersion;
        this.kind = -1;
    }

    public Migration(int startVersion, int endVersion, byte kind) {
        this.startVersion = (byte) startVersion;
        this.endVersion = (byte) endVersion;
        this.kind = kind;
    }

    /**
     * Kinds 10 and 11 create the schema; any other kind throws, so subclasses reached through the
     * wrapper path must override this.
     */
    public void migrate(DatabaseWrapper db) {
        if (kind == 10 || kind == 11) {
            // The version-1 file gets what the version-2 schema adds (its statements are IF NOT EXISTS).
            OpenHelperImpl.createSchema(new OpenHelperConnection(db), kind == 10);
            return;
        }
        throw new MigrationException("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
    }

    public void migrateConnection(SqlDatabase connection) {
        // Only OpenHelperConnection connections are forwarded to migrate(DatabaseWrapper). Any
        // other connection throws.
        if (!(connection instanceof OpenHelperConnection)) {
            throw new MigrationException("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
        }
        migrate(((OpenHelperConnection) connection).connection);
    }
}
