/*
 * Finds each call's table from the URI's first path segment, and adds the id segment and the
 * channel query parameter as AND-ed selection terms; queries return NULL for projected columns
 * that no write has created yet.
 */
package tvprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Android TV home screen's TvProvider (authority android.media.tv), a system host
 * this machine lacks. It keeps the tables the app writes (channel, preview_program,
 * watch_next_program) in an in-memory SQLite database, adding a column when a row first names it.
 * Tests register it as the system holds it.
 */
public class TvProvider extends ContentProvider {
    private SQLiteDatabase db;
    private final Set<String> columns = new HashSet<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[] {"channel", "preview_program", "watch_next_program"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, browsable INTEGER DEFAULT 1)");
            columns.add(table + "._id");
            columns.add(table + ".browsable");
        }
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!table.equals("channel") && !table.equals("preview_program") && !table.equals("watch_next_program")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    private static boolean hasId(Uri uri) {
        return uri.getPathSegments().size() == 2;
    }

    private synchronized void addColumns(String table, ContentValues values) {
        for (String key : values.keySet()) {
            if (columns.add(table + "." + key)) db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + key + "\"");
        }
    }

    private static String where(Uri uri, String selection, List<String> args, String[] selectionArgs) {
        List<String> parts = new ArrayList<>();
        if (selection != null) parts.add("(" + selection + ")");
        if (selectionArgs != null) args.addAll(List.of(selectionArgs));
        if (hasId(uri)) {
            parts.add("_id = ?");
            args.add(uri.getLastPathSegment());
        }
        String channel = uri.getQueryParameter("channel");
        if (channel != null) {
            parts.add("channel_id = ?");
            args.add(channel);
        }
        return parts.isEmpty() ? null : String.join(" AND ", parts);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        addColumns(table, values);
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        addColumns(table, values);
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args, selectionArgs);
        return db.update(table, values, where, args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args, selectionArgs);
        return db.delete(table(uri), where, args.toArray(new String[0]));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        String[] select = null;
        if (projection != null) {
            select = new String[projection.length];
            for (int i = 0; i < projection.length; i++) {
                select[i] = columns.contains(table + "." + projection[i]) ? "\"" + projection[i] + "\""
                        : "NULL AS \"" + projection[i] + "\"";
            }
        }
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args, selectionArgs);
        return db.query(table, select, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every URI, unlike the platform TvProvider, which reports a MIME
        // type for each table.
        return null;
    }
}
