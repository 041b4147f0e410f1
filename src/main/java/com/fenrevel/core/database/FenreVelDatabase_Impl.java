/*
 * Concrete FenreVelDatabase that builds the open helper, tracks and clears the same 26 tables,
 * declares a single 1-to-2 auto-migration, and serves eight DAOs. Each DAO comes from its own lazy
 * holder, created with a DaoFactory tag. Each abstract accessor of FenreVelDatabase returns its
 * holder's value cast to the declared type, and the alias methods there route through these
 * accessors. The type-converter map names the same eight DAO types, each with an empty list.
 */
package com.fenrevel.core.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AccountProvider;
import unnamed.CacheSource;
import unnamed.ChannelDao;
import unnamed.DaoFactory;
import unnamed.DatabaseSession;
import unnamed.DispatcherHolder;
import unnamed.EmptyList;
import unnamed.EpgRepository;
import unnamed.HistoryDao;
import unnamed.InvalidationTracker;
import unnamed.LazyValue;
import unnamed.Migration;
import unnamed.OpenHelper;
import unnamed.OpenHelperImpl;
import unnamed.Reflection;
import unnamed.SuspendDatabaseCalls;
import unnamed.SuspendTask2;
import unnamed.TokenProvider;

public final class FenreVelDatabase_Impl extends FenreVelDatabase {
    /**
     * Tags 0 to 7 pick what each DaoFactory builds. Each accessor below casts its holder's value,
     * so a tag must yield the type that accessor casts to, or the call fails with
     * ClassCastException.
     */
    public final LazyValue playlistDaoLazy = new LazyValue(new DaoFactory(this, (byte) 0));
    public final LazyValue channelDaoLazy = new LazyValue(new DaoFactory(this, (byte) 1));
    public final LazyValue groupDaoLazy = new LazyValue(new DaoFactory(this, (byte) 2));
    public final LazyValue favoriteDaoLazy = new LazyValue(new DaoFactory(this, (byte) 3));
    public final LazyValue epgDaoLazy = new LazyValue(new DaoFactory(this, (byte) 4));
    public final LazyValue profileDaoLazy = new LazyValue(new DaoFactory(this, (byte) 5));
    public final LazyValue reminderDaoLazy = new LazyValue(new DaoFactory(this, (byte) 6));
    public final LazyValue recordingDaoLazy = new LazyValue(new DaoFactory(this, (byte) 7));

    @Override
    public final OpenHelper createOpenHelper() {
        return new OpenHelperImpl(this);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Each of the four full-text tables is paired with the base table of the same stem, such
        // as channels_fts with channels.
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        shadowTablesMap.put("channels_fts", "channels");
        shadowTablesMap.put("programmes_fts", "programmes");
        shadowTablesMap.put("movies_fts", "movies");
        shadowTablesMap.put("series_fts", "series");
        // These 26 names match the clearAllTables list entry for entry, so a new table belongs in
        // both lists.
        return new InvalidationTracker(this, shadowTablesMap, new LinkedHashMap(), "playlists", "channels", "channels_fts", "channel_prefs", "groups", "custom_group_members", "epg_sources", "playlist_epg", "epg_channels", "programmes", "programmes_fts", "movies", "movies_fts", "series", "series_fts", "episodes", "favorites", "history", "search_history", "recordings", "reminders", "update_log", "watch_later", "profiles", "channel_flags", "group_flags");
    }

    @Override
    public final void clearAllTables() {
        super.ensureOpen();
        // The checks run before the clearing task is submitted; the array names every tracked
        // table, the four _fts ones included.
        super.ensureNotInTransaction();
        SuspendDatabaseCalls.runSuspend(new SuspendTask2(this, new String[]{"playlists", "channels", "channels_fts", "channel_prefs", "groups", "custom_group_members", "epg_sources", "playlist_epg", "epg_channels", "programmes", "programmes_fts", "movies", "movies_fts", "series", "series_fts", "episodes", "favorites", "history", "search_history", "recordings", "reminders", "update_log", "watch_later", "profiles", "channel_flags", "group_flags"},
                null, (byte) 29));
    }

    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        List list = new ArrayList();
        // A new list is built on each call; this is the only schema step declared here, from
        // version 1 to 2.
        list.add(new Migration(1, 2, (byte) 11));
        return list;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Empty, so the 1-to-2 auto-migration requires no spec object.
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverters() {
        // One entry per DAO type, in the same order as the lazy holders, each with an empty
        // converter list.
        LinkedHashMap _typeConvertersMap = new LinkedHashMap();
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(TokenProvider.class), EmptyList.INSTANCE);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(ChannelDao.class), EmptyList.INSTANCE);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(AccountProvider.class), EmptyList.INSTANCE);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(EpgRepository.class), EmptyList.INSTANCE);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(DatabaseSession.class), EmptyList.INSTANCE);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(HistoryDao.class), EmptyList.INSTANCE);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(DispatcherHolder.class), EmptyList.INSTANCE);
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(CacheSource.class), EmptyList.INSTANCE);
        return _typeConvertersMap;
    }

    @Override
    public final ChannelDao channelDao() {
        return (ChannelDao) channelDaoLazy.getValue();
    }

    @Override
    public final EpgRepository favoriteDao() {
        // favoriteDao also backs epgLinkDao in FenreVelDatabase.
        return (EpgRepository) favoriteDaoLazy.getValue();
    }

    @Override
    public final AccountProvider groupDao() {
        return (AccountProvider) groupDaoLazy.getValue();
    }

    @Override
    public final TokenProvider playlistDao() {
        // Also reached as tokenProvider.
        return (TokenProvider) playlistDaoLazy.getValue();
    }

    @Override
    public final HistoryDao profileDao() {
        // profileDao also backs historyDao and listEntryDao in FenreVelDatabase.
        return (HistoryDao) profileDaoLazy.getValue();
    }

    @Override
    public final DispatcherHolder reminderDao() {
        return (DispatcherHolder) reminderDaoLazy.getValue();
    }

    @Override
    public final CacheSource recordingDao() {
        return (CacheSource) recordingDaoLazy.getValue();
    }

    @Override
    public final DatabaseSession epgDao() {
        return (DatabaseSession) epgDaoLazy.getValue();
    }
}
