/*
 * Reads and writes channel data for a profile: a filtered and sorted channel listing, the playlist
 * list, per-channel hide and block flags, and watch-history stamps. Every access goes through the
 * one holder passed in, which both db and database refer to. Reads pass the flags true, false and
 * writes pass false, true. The listing's WATCH_TIME ordering reads the same "playlistId:sourceKey"
 * history ref that markWatched writes, so the two must change together.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

public final class ChannelDao {
    public final ConnectionManagerHolder db;
    public final ConnectionManagerHolder database;
    public final EntityAdapter channelAdapter;
    public final EntityAdapter playlistAdapter;
    public final EntityAdapter groupAdapter;
    public final HistoryAdapter historyAdapter;

    public ChannelDao(ConnectionManagerHolder database) {
        this.db = database;
        this.database = database;

        channelAdapter = new EntityAdapter((byte) 0);
        playlistAdapter = new EntityAdapter((byte) 1);
        groupAdapter = new EntityAdapter((byte) 2);
        historyAdapter = new HistoryAdapter((byte) 0);
    }

    /**
     * Builds the SQL on each call because the NOT IN list needs one placeholder per excluded
     * group. It then runs the SQL as a ChannelQuery through the suspending read path and returns
     * whatever that call returns for the continuation.
     */
    public final Object queryChannels(long profileId, long playlistId, String groupName, String sortOrder, int i, boolean b, List list, Continuation syncRecordsCoroutine) {
        StringBuilder sb = new StringBuilder();
        // In the WHERE clause a playlist value of 0 or a null group each turns its filter off, and
        // a 1 in the third test shows hidden channels and groups. The excluded-group list drops
        // matching groups but keeps channels that have no group. The inner join on enabled
        // playlists keeps out channels of disabled playlists.
        sb.append("\n        SELECT c.*, p.customName AS customName, cf.hidden AS hidden, cf.blocked AS blocked,\n               p.manualPosition AS manualPosition, p.epgOverride AS epgOverride, gf.blocked AS groupBlocked\n        FROM channels c\n        JOIN playlists pl ON pl.id = c.playlistId AND pl.enabled = 1\n        LEFT JOIN channel_prefs p ON p.playlistId = c.playlistId AND p.sourceKey = c.sourceKey\n        LEFT JOIN channel_flags cf ON cf.profileId = ? AND cf.playlistId = c.playlistId AND cf.sourceKey = c.sourceKey\n        LEFT JOIN group_flags gf ON gf.profileId = ? AND gf.playlistId = c.playlistId AND gf.groupName = c.groupName\n        WHERE (? = 0 OR c.playlistId = ?)\n" +
                "          AND (? IS NULL OR c.groupName = ?)\n" +
                "          AND (? = 1 OR (IFNULL(cf.hidden, 0) = 0 AND IFNULL(gf.hidden, 0) = 0))\n" +
                "          AND (c.groupName IS NULL OR c.groupName NOT IN (");
        // size is the number of excluded groups. It sets the placeholder count here and is also
        // passed to ChannelQuery.
        int size = list.size();
        CommonUtils.appendPlaceholders(size, sb);
        sb.append("))");
        sb.append("\n");
        // Each CASE yields NULL unless its placeholder matches its sort key, so only the chosen
        // order takes effect. The trailing pl.position, c.positionInSource settle ties and any key
        // that matches none. For example, 'NAME' sorts by the custom name when one is set, else by
        // the channel name, ignoring case.
        sb.append("        ORDER BY");
        HttpUtils.appendAll(sb, "\n", "          CASE WHEN ", "?", " = 1 THEN pl.position END,");
        HttpUtils.appendAll(sb, "\n", "          CASE WHEN ", "?", " = 'NAME' THEN IFNULL(p.customName, c.name) END COLLATE NOCASE,");
        HttpUtils.appendAll(sb, "\n", "          CASE WHEN ", "?", " = 'WATCH_TIME' THEN");
        // Watch time is looked up per channel by its "playlistId:sourceKey" history ref. Channels
        // never watched get NULL, which SQLite sorts last under DESC.
        HttpUtils.appendAll(sb, "\n", "            (SELECT h.totalWatchMs FROM history h WHERE h.profileId = ", "?",
                " AND h.kind = 'CHANNEL' AND h.ref = c.playlistId || ':' || c.sourceKey)");
        HttpUtils.appendAll(sb, "\n", "          END DESC,", "\n", "          CASE WHEN ");
        HttpUtils.appendAll(sb, "?", " = 'DATE_ADDED' THEN c.addedAt END DESC,", "\n", "          CASE WHEN ");
        HttpUtils.appendAll(sb, "?", " = 'LAST_MODIFIED' THEN c.updatedAt END DESC,", "\n", "          CASE WHEN ");
        HttpUtils.appendAll(sb, "?", " = 'MANUAL' THEN IFNULL(p.manualPosition, c.positionInSource) END,", "\n", "          CASE WHEN ");
        // Channels without a number take 2147483647, the largest int, so under 'DEFAULT' they sort
        // after every numbered channel.
        HttpUtils.appendAll(sb, "?", " = 'DEFAULT' THEN IFNULL(c.number, 2147483647) END,", "\n", "          pl.position, c.positionInSource");
        // The row cap is the last placeholder, after every sort placeholder.
        HttpUtils.appendAll(sb, "\n", "        LIMIT ", "?", "\n");
        String sql = sb.append("        ").toString();

        ChannelQuery channelQuery = new ChannelQuery(
                sql,
                profileId,
                playlistId,
                groupName,
                list,
                size,
                b,
                sortOrder,
                i
        );

        return SuspendDatabaseCalls.execute(syncRecordsCoroutine, database, true, false, channelQuery);
    }

    /** The playlists, in their order (the LAN sync names them as its shared tables). */
    @SuppressWarnings("unchecked")
    public final List<AccountRecord> getAll() {
        return (List<AccountRecord>) nj1.J(db, true, false, new ByteTransformerAlt((byte) 2));
    }

    /** The profile's hide and block flags of one channel, or null when none are stored. */
    public final ChannelFlagEntity getFlag(long profileId, long playlistId, String sourceKey) {
        // Maps each row to a ChannelFlagEntity and keeps only the first one; any further rows for
        // the same three keys are ignored.
        List<?> rows = (List<?>) nj1.J(db, true, false, (kotlin.jvm.functions.Function1<SqlDatabase, Object>) connection ->
                DaoSqlKt.queryRows(connection,
                        "SELECT * FROM channel_flags WHERE profileId = ? AND playlistId = ? AND sourceKey = ?",
                        new Object[]{profileId, playlistId, sourceKey},
                        row -> new ChannelFlagEntity(row.longValue("profileId"), row.longValue("playlistId"), row.string("sourceKey"),
                                row.bool("hidden"), row.bool("blocked"))));
        return rows.isEmpty() ? null : (ChannelFlagEntity) rows.get(0);
    }

    public final void upsert(ChannelFlagEntity flag) {
        // INSERT OR REPLACE makes SQLite delete a row that breaks a uniqueness constraint before
        // inserting. Where such a constraint covers these columns, a repeat call replaces the
        // flags rather than failing.
        nj1.J(db, false, true, (kotlin.jvm.functions.Function1<SqlDatabase, Object>) connection -> DaoSqlKt.write(connection,
                "INSERT OR REPLACE INTO channel_flags (profileId, playlistId, sourceKey, hidden, blocked) VALUES (?, ?, ?, ?, ?)",
                flag.profileId, flag.playlistId, flag.sourceKey, flag.hidden, flag.blocked));
    }

    /** Stamps the profile's CHANNEL history row of the channel ("playlistId:sourceKey") with the current time. */
    public final void markWatched(long profileId, long playlistId, String sourceKey) {
        String ref = playlistId + ":" + sourceKey;
        // The time is read once, before the write runs, so the stored value is the call time even
        // if the write has to wait.
        long now = System.currentTimeMillis();
        nj1.J(db, false, true, (kotlin.jvm.functions.Function1<SqlDatabase, Object>) connection -> {
            // INSERT OR IGNORE first makes sure the row exists without resetting a row that is
            // already there. The UPDATE below then always has a row to stamp.
            DaoSqlKt.write(connection, "INSERT OR IGNORE INTO history (profileId, kind, ref) VALUES (?, 'CHANNEL', ?)", profileId, ref);
            return DaoSqlKt.write(connection, "UPDATE history SET lastWatchedAt = ? WHERE profileId = ? AND kind = 'CHANNEL' AND ref = ?",
                    now, profileId, ref);
        });
    }

    public final Object runInTransaction(ChannelEntry annotationListUpdater, Continuation continuation) {
        // The transactional work is wrapped with this DAO and the updater and runs with the write
        // flags.
        SwitchContinuation switchContinuation = new SwitchContinuation(this, annotationListUpdater, (byte) 0);

        Object result = SuspendDatabaseCalls.execute(continuation, db, false, true, switchContinuation);
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // COROUTINE_SUSPENDED must be passed back unchanged so that the caller suspends. Any
        // finished result is replaced by Unit.
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
