package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

/**
 * A failed attempt as the retry policies see it: the error and the attempt count (1 for the
 * first try). Also deletes database files for the corruption handler.
 */
public class DatabaseHelper {
    public final Throwable exception;
    public final int attempt;

    public DatabaseHelper(Throwable exception, int attempt) {
        this.exception = exception;
        this.attempt = attempt;
    }

    /** As a logger's inner sink: writes one message to the log. */
    public void write(String message) {
        Log.i("FenreVel", message);
    }

    /** Deletes a database file and its journal files; an in-memory or blank path is skipped. */
    public static void deleteDatabaseFile(String path) {
        if (path.equalsIgnoreCase(":memory:") || path.trim().isEmpty()) {
            return;
        }
        Log.w("SupportSQLite", "deleting the database file: " + path);
        try {
            SQLiteDatabase.deleteDatabase(new File(path));
        } catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }
}
