/*
 * Responds to SQLite corruption reports by making sure the shared holder has a wrapper for the
 * reported database, logging its path and deleting the database files. A closed database only has
 * its own file deleted. For an open one, the attached databases are listed and the wrapper is
 * closed. The files are then removed in a finally block, so deletion runs even when listing or
 * closing fails.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

/**
 * Handles corruption reported by SQLite by deleting the affected database files.
 */
public final class DatabaseCorruptionHandler implements DatabaseErrorHandler {

    public final DatabaseHelper callback;
    public final DatabaseHolder2 holder;

    public DatabaseCorruptionHandler(DatabaseHelper callback, DatabaseHolder2 holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onCorruption(SQLiteDatabase databaseObj) {
        var existingWrapper = (DatabaseWrapper) holder.wrapper;
        DatabaseWrapper wrapper;
        // The holder's wrapper is reused only if it wraps this same database; otherwise a new
        // wrapper replaces it, so the holder and this method share one wrapper.
        if (existingWrapper != null && existingWrapper.database.equals(databaseObj)) {
            wrapper = existingWrapper;
        }
        else {
            wrapper = new DatabaseWrapper(databaseObj);
            holder.wrapper = wrapper;
        }
        var database = wrapper.database;
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + database.getPath());

        if (!database.isOpen()) {
            var path = database.getPath();
            if (path != null) {
                DatabaseHelper.deleteDatabaseFile(path);
            }
        }
        else {
            // Collect the attached databases and close; the files are deleted even if that fails.
            List<Pair<String, String>> attachedDbs = null;
            try {
                try {
                    // A failure here leaves attachedDbs null, which makes the finally block fall
                    // back to the main database path.
                    attachedDbs = database.getAttachedDbs();
                }
                catch (SQLiteException ignore) {

                }
                try {
                    // close() declares no IOException; this keeps the catch below legal.
                    if (false) {
                        throw (IOException) null;
                    }
                    wrapper.close();
                }
                catch (IOException ignored) {

                }
            } finally {
                if (attachedDbs != null) {
                    for (var p : attachedDbs) {
                        // Each pair holds an attached database's name and file path; only the path
                        // is used.
                        DatabaseHelper.deleteDatabaseFile(p.second);
                    }
                }
                else {
                    var path = database.getPath();
                    if (path != null) {
                        DatabaseHelper.deleteDatabaseFile(path);
                    }
                }
            }
        }
    }

}
