/*
 * Concrete downloads database that getInstance constructs. It supplies the open helper, an
 * invalidation tracker and table clearing over the single table downloads, empty auto-migration
 * settings, and a DownloadDao produced through a lazy holder.
 */
package com.fenrevel.core.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ButtonAction;
import unnamed.DownloadDao;
import unnamed.EmptyList;
import unnamed.InvalidationTracker;
import unnamed.LazyValue;
import unnamed.OpenHelper;
import unnamed.OpenHelperImpl;
import unnamed.Reflection;
import unnamed.SuspendDatabaseCalls;
import unnamed.SuspendTask2;

public final class DownloadsDatabase_Impl extends DownloadsDatabase {
    /**
     * Read only by downloadDao, which casts its value to DownloadDao.
     */
    public final LazyValue downloadDaoLazy = new LazyValue(new ButtonAction(this, (byte) 6));

    @Override
    public final OpenHelper createOpenHelper() {
        return new OpenHelperImpl(this);
    }

    @Override
    public final void clearAllTables() {
        // The inherited open and no-transaction checks run before the clearing task is submitted
        // for the downloads table.
        super.ensureOpen();
        super.ensureNotInTransaction();
        SuspendDatabaseCalls.runSuspend(new SuspendTask2(this, new String[]{"downloads"}, null, (byte) 29));
    }

    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // No auto-migrations here: the 1-to-2 step is the manual migration that getInstance hands
        // to open.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so downloads is the one tracked name.
        return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "downloads");
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverters() {
        LinkedHashMap _typeConvertersMap = new LinkedHashMap();
        // The only DAO type is listed, with an empty converter list.
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(DownloadDao.class), EmptyList.INSTANCE);
        return _typeConvertersMap;
    }

    @Override
    public final DownloadDao downloadDao() {
        return (DownloadDao) downloadDaoLazy.getValue();
    }
}
