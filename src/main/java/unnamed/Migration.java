package unnamed;

/**
 * Both versions are narrowed to byte, so values above 127 wrap.
 */
public abstract class Migration {
    public final byte endVersion;
    public final byte startVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = (byte) startVersion;
        this.endVersion = (byte) endVersion;
    }

    /**
     * Always throws. Subclasses reached through the wrapper path must override this.
     */
    public void migrate(DatabaseWrapper db) {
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
