package com.fenrevel.core.database;

import unnamed.AccountProvider;
import unnamed.CacheSource;
import unnamed.ChannelDao;
import unnamed.ConnectionManagerHolder;
import unnamed.DatabaseSession;
import unnamed.DispatcherHolder;
import unnamed.EpgRepository;
import unnamed.HistoryDao;
import unnamed.ObservableQuery;
import unnamed.TokenProvider;

/**
 * Some accessor names differ from their declared return types. Go by the declared type when
 * calling them.
 */
public abstract class FenreVelDatabase extends ConnectionManagerHolder {
    public abstract ChannelDao channelDao();

    /**
     * Returns an EpgRepository despite the name favoriteDao.
     */
    public abstract EpgRepository favoriteDao();

    public abstract AccountProvider groupDao();

    public abstract TokenProvider playlistDao();

    public abstract HistoryDao profileDao();

    public abstract DispatcherHolder reminderDao();

    public abstract CacheSource recordingDao();

    public abstract DatabaseSession epgDao();

    /** The table observers, as the sync switch unregisters from them. */
    public ObservableQuery getRegistry() {
        return getInvalidationTracker();
    }

    /** The history DAO is the profile DAO. */
    public HistoryDao historyDao() {
        return profileDao();
    }

    /** Guide sources and their playlist links. */
    public EpgRepository epgLinkDao() {
        return favoriteDao();
    }

    /** Favorites and watch-later entries sit with the profile DAO. */
    public HistoryDao listEntryDao() {
        return profileDao();
    }

    /** The playlists DAO under the name the backup uses. */
    public TokenProvider tokenProvider() {
        return playlistDao();
    }
}
