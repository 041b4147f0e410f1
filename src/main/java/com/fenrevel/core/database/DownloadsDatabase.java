/*
 * Keeps one downloads database per process: getInstance creates DownloadsDatabase_Impl, opens it
 * on downloads.db with the one-to-two migration, and callers then reach rows through downloadDao.
 */
package com.fenrevel.core.database;

import android.content.Context;

import java.util.Collections;

import unnamed.ConnectionManagerHolder;
import unnamed.DownloadDao;
import unnamed.Migration;

public abstract class DownloadsDatabase extends ConnectionManagerHolder {
    public static final Migration migrationOneToTwo = new Migration(1, 2, (byte) 10);

    private static volatile DownloadsDatabase instance;

    /** The one downloads database of the process, opened on first use. */
    public static DownloadsDatabase getInstance(Context context) {
        DownloadsDatabase db = instance;
        if (db == null) {
            synchronized (DownloadsDatabase.class) {
                db = instance;
                // Rechecked under the lock so that racing first calls open only one database;
                // instance is set after open, so the volatile read never sees an unopened one.
                if (db == null) {
                    db = new DownloadsDatabase_Impl();
                    db.open(context.getApplicationContext(), "downloads.db", Collections.singletonList(migrationOneToTwo));
                    instance = db;
                }
            }
        }
        return db;
    }

    public abstract DownloadDao downloadDao();
}
