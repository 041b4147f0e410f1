package com.fenrevel.core.database;

import unnamed.ConnectionManagerHolder;
import unnamed.DownloadDao;
import unnamed.Migration;

public abstract class DownloadsDatabase extends ConnectionManagerHolder {
    /**
     * Covers schema version 1 to 2, as its name and first two arguments say.
     */
    public static final Migration migrationOneToTwo = new Migration(1, 2, (byte) 10);

    /**
     * The generated subclass returns one cached DAO from this.
     */
    public abstract DownloadDao downloadDao();
}
