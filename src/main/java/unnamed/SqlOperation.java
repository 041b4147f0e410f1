/*
 * Runs one of a fixed set of SQL reads and writes against a database handle, with the operation
 * chosen by an opcode byte fixed at construction. Each instance carries one text argument and one
 * long argument, and what they mean depends on the opcode. invoke casts its argument to the
 * database type, prepares the statement and fills its placeholders from those two fields. It then
 * maps result rows into entity objects and closes the statement in a finally block. Reads return a
 * list, a single object or null, or an Integer; writes return Unit.INSTANCE. Any exception leaves
 * invoke unchecked.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Unit;

/**
 * All three fields are final, so an instance always runs the same statement with the same two
 * arguments however many times invoke is called.
 */
public final class SqlOperation implements Transformer {
    /**
     * Picks the branch in invoke: values 0 to 13 each have a case, and every other byte value,
     * negatives included, falls to the default workspec schedule_requested_at update.
     */
    public final byte opCode;
    /**
     * Supplies the text placeholder. Depending on the opcode it is full-text search input, an EPG
     * id, a source key, a series key, an error message, a channel ref, a favorites kind, a
     * search-history query or a workspec id.
     */
    public final String textArg;
    /**
     * Supplies the numeric placeholder: a profile, playlist, channel, playlist-row or workspec row
     * id, or a time value such as the endMs cutoff for opcode 5 and the new enqueue time for
     * opcode 13.
     */
    public final long longArg;

    /**
     * Takes (long, String, byte), while the constructor below takes (String, long, byte), so both
     * overloads can coexist; either order produces an identical instance.
     */
    public SqlOperation(long longArg, String textArg, byte opCode) {
        this.opCode = opCode;
        this.longArg = longArg;
        this.textArg = textArg;
    }

    /**
     * Same field assignments as the constructor above, with the first two parameters in the other
     * order.
     */
    public SqlOperation(String textArg, long longArg, byte opCode) {
        this.opCode = opCode;
        this.textArg = textArg;
        this.longArg = longArg;
    }

    /**
     * Opcode 5: full-text search over programme listings using textArg as the match expression and
     * longArg as a time cutoff. It returns a list of ProgrammeEntity, which is empty rather than
     * null when nothing matches.
     */
    private final Object searchProgrammes(Object db) throws Exception {
        String q = this.textArg;
        long now = this.longArg;
        eg2 conn = (eg2) db;
        // The join to epg_sources keeps only programmes whose source is enabled and whose
        // generation equals that source's activeGeneration, so rows from any other generation are
        // skipped. p.endMs > ? drops programmes ending at or before the cutoff; a programme ending
        // exactly at the cutoff is excluded.
        String sql = "\n        SELECT p.* FROM programmes p\n        JOIN epg_sources s ON s.id = p.sourceId AND s.enabled = 1 AND p.generation = s.activeGeneration\n        JOIN programmes_fts ON programmes_fts.rowid = p.id\n        WHERE programmes_fts MATCH ? AND p.endMs > ?\n        ORDER BY p.startMs\n        LIMIT ?\n        ";
        gg2 stmt = conn.Q(sql);
        try {
            stmt.i(q, 1);
            stmt.e(2, now);
            // Caps the result at 80 rows, taken in startMs order, so the earliest-starting matches
            // are the ones kept.
            stmt.e(3, 80L);
            // Column indexes are resolved once, before the row loop, and reused for every row
            // instead of being looked up per row.
            int colId = s43.w(stmt, "id");
            int colSourceId = s43.w(stmt, "sourceId");
            int colEpgId = s43.w(stmt, "epgId");
            int colStartMs = s43.w(stmt, "startMs");
            int colEndMs = s43.w(stmt, "endMs");
            int colTitle = s43.w(stmt, "title");
            int colDescription = s43.w(stmt, "description");
            int colCategory = s43.w(stmt, "category");
            int colEpisode = s43.w(stmt, "episode");
            int colIconUrl = s43.w(stmt, "iconUrl");
            int colRating = s43.w(stmt, "rating");
            int colGeneration = s43.w(stmt, "generation");
            ArrayList result = new ArrayList();
            while (stmt.K()) {
                long id = stmt.getLong(colId);
                long sourceId = stmt.getLong(colSourceId);
                String epgId = stmt.j(colEpgId);
                long startMs = stmt.getLong(colStartMs);
                long endMs = stmt.getLong(colEndMs);
                String title = stmt.j(colTitle);
                // Nullable columns are tested before reading so a SQL NULL arrives as a Java null;
                // title, epgId and the numeric columns are read without a test.
                String description = stmt.isNull(colDescription) ? null : stmt.j(colDescription);
                String category = stmt.isNull(colCategory) ? null : stmt.j(colCategory);
                String episode = stmt.isNull(colEpisode) ? null : stmt.j(colEpisode);
                String iconUrl = stmt.isNull(colIconUrl) ? null : stmt.j(colIconUrl);
                String rating = stmt.isNull(colRating) ? null : stmt.j(colRating);
                long generation = stmt.getLong(colGeneration);
                result.add(new ProgrammeEntity(id, sourceId, epgId, startMs, endMs, title, description, category, episode, iconUrl, rating, generation));
            }
            // A query with no matches yields the empty list built above, never null.
            return result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Opcode 8: finds the reminder for one programme, keyed by textArg as epgId and longArg as
     * programmeStartMs. It returns a CancelReminder built from the first matching row, or null
     * when none matches.
     */
    private final Object findReminder(Object db) throws Exception {
        String epgId = this.textArg;
        long startMs = this.longArg;
        eg2 conn = (eg2) db;
        String sql = "SELECT * FROM reminders WHERE epgId = ? AND programmeStartMs = ?";
        gg2 stmt = conn.Q(sql);
        try {
            stmt.i(epgId, 1);
            stmt.e(2, startMs);
            int colId = s43.w(stmt, "id");
            int colPlaylistId = s43.w(stmt, "playlistId");
            int colChannelKey = s43.w(stmt, "channelKey");
            int colEpgId = s43.w(stmt, "epgId");
            int colProgrammeTitle = s43.w(stmt, "programmeTitle");
            int colProgrammeStartMs = s43.w(stmt, "programmeStartMs");
            int colProgrammeEndMs = s43.w(stmt, "programmeEndMs");
            int colRemindAtMs = s43.w(stmt, "remindAtMs");
            int colScheduled = s43.w(stmt, "scheduled");
            // Only the first row is read even if several reminders share the same epgId and start
            // time; any others are ignored.
            return stmt.step() ? new CancelReminder(
                stmt.getLong(colId),
                stmt.getLong(colPlaylistId),
                stmt.j(colChannelKey),
                stmt.j(colEpgId),
                stmt.j(colProgrammeTitle),
                stmt.getLong(colProgrammeStartMs),
                stmt.getLong(colProgrammeEndMs),
                stmt.getLong(colRemindAtMs),
                ((int) stmt.getLong(colScheduled)) != 0
            ) : null;
        } finally {
            stmt.close();
        }
    }

    /**
     * Opcode 9: lists one profile's favorites of one kind, with longArg as the profile id and
     * textArg as the kind.
     */
    private final Object loadFavorites(Object db) throws Exception {
        long profileId = this.longArg;
        String kind = this.textArg;
        eg2 conn = (eg2) db;
        // Sorting by position then addedAt breaks position ties by insertion time. For example,
        // two favorites at position 2 added at 100 and 50 come out in the order 50, then 100.
        String sql = "SELECT * FROM favorites WHERE profileId = ? AND kind = ? ORDER BY position, addedAt";
        gg2 stmt = conn.Q(sql);
        try {
            stmt.e(1, profileId);
            stmt.i(kind, 2);
            int colProfileId = s43.w(stmt, "profileId");
            int colKind = s43.w(stmt, "kind");
            int colRef = s43.w(stmt, "ref");
            int colPosition = s43.w(stmt, "position");
            int colAddedAt = s43.w(stmt, "addedAt");
            ArrayList result = new ArrayList();
            while (stmt.K()) {
                long profileIdVal = stmt.getLong(colProfileId);
                String kindVal = stmt.j(colKind);
                String refVal = stmt.j(colRef);
                // position is narrowed from long to int; values outside the int range would wrap.
                int positionVal = (int) stmt.getLong(colPosition);
                long addedAtVal = stmt.getLong(colAddedAt);
                result.add(new FavoriteEntity(profileIdVal, kindVal, refVal, positionVal, addedAtVal));
            }
            return result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Opcode 12: lists the episodes of one series in one playlist, with longArg as the playlist id
     * and textArg as the series key, sorted by season and then episode number within the season.
     */
    private final Object loadEpisodes(Object db) throws Exception {
        long playlistId = this.longArg;
        String seriesKey = this.textArg;
        eg2 conn = (eg2) db;
        String sql = "SELECT * FROM episodes WHERE playlistId = ? AND seriesKey = ? ORDER BY season, number";
        gg2 stmt = conn.Q(sql);
        try {
            stmt.e(1, playlistId);
            stmt.i(seriesKey, 2);
            int colPlaylistId = s43.w(stmt, "playlistId");
            int colSeriesKey = s43.w(stmt, "seriesKey");
            int colSourceKey = s43.w(stmt, "sourceKey");
            int colSeason = s43.w(stmt, "season");
            int colNumber = s43.w(stmt, "number");
            int colTitle = s43.w(stmt, "title");
            int colStreamUrl = s43.w(stmt, "streamUrl");
            int colPlot = s43.w(stmt, "plot");
            int colDurationSec = s43.w(stmt, "durationSec");
            int colPosterUrl = s43.w(stmt, "posterUrl");
            ArrayList result = new ArrayList();
            while (stmt.K()) {
                long playlistIdVal = stmt.getLong(colPlaylistId);
                String seriesKeyVal = stmt.j(colSeriesKey);
                String sourceKeyVal = stmt.j(colSourceKey);
                int seasonVal = (int) stmt.getLong(colSeason);
                int numberVal = (int) stmt.getLong(colNumber);
                String titleVal = stmt.j(colTitle);
                String streamUrlVal = stmt.j(colStreamUrl);
                String plotVal = stmt.isNull(colPlot) ? null : stmt.j(colPlot);
                // durationSec is boxed so a missing duration stays null instead of becoming 0.
                Integer durationSecVal = stmt.isNull(colDurationSec) ? null : (int) stmt.getLong(colDurationSec);
                String posterUrlVal = stmt.isNull(colPosterUrl) ? null : stmt.j(colPosterUrl);
                result.add(new EpisodeEntity(playlistIdVal, seriesKeyVal, sourceKeyVal, seasonVal, numberVal, titleVal, streamUrlVal, plotVal, durationSecVal, posterUrlVal));
            }
            return result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Opcode 13: sets last_enqueue_time to longArg on the workspec row whose id is textArg.
     */
    private final Object updateLastEnqueueTime(Object db) throws Exception {
        long newTime = this.longArg;
        String id = this.textArg;
        eg2 conn = (eg2) db;
        String sql = "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
        gg2 stmt = conn.Q(sql);
        try {
            stmt.e(1, newTime);
            stmt.i(id, 2);
            // Nothing checks how many rows changed, so Unit.INSTANCE is returned the same way
            // whether or not a row with that id exists.
            stmt.K();
        } finally {
            stmt.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Every case prepares its own statement and closes it in a finally block, so the statement is
     * released on normal return, on an early return from inside the try and on an exception. arg
     * must be the database handle; any other type fails the cast and surfaces through the catch
     * below.
     */
    @Override
    public final Object invoke(Object arg) {
        try {
            switch (this.opCode) {
                // Opcode 0: full-text channel search for the profile in longArg, using textArg as
                // the match expression. It returns up to 60 ChannelRow objects.
                case 0: {
                    String channelName = this.textArg;
                    long profileId = this.longArg;
                    eg2 db = (eg2) arg;
                    // Only channels in enabled playlists take part. Per-playlist prefs and the
                    // profile's channel and group flags are LEFT JOINed so channels without them
                    // still appear, and channels the profile has flagged hidden are filtered out.
                    // There is no ORDER BY, so row order is whatever the database returns.
                    String sql = "\n        SELECT c.*, p.customName AS customName, cf.hidden AS hidden, cf.blocked AS blocked,\n               p.manualPosition AS manualPosition, p.epgOverride AS epgOverride, gf.blocked AS groupBlocked\n        FROM channels c\n        JOIN channels_fts ON channels_fts.rowid = c.id\n        JOIN playlists pl ON pl.id = c.playlistId AND pl.enabled = 1\n        LEFT JOIN channel_prefs p ON p.playlistId = c.playlistId AND p.sourceKey = c.sourceKey\n        LEFT JOIN channel_flags cf ON cf.profileId = ? AND cf.playlistId = c.playlistId AND cf.sourceKey = c.sourceKey\n        LEFT JOIN group_flags gf ON gf.profileId = ? AND gf.playlistId = c.playlistId AND gf.groupName = c.groupName\n        WHERE channels_fts MATCH ? AND IFNULL(cf.hidden, 0) = 0\n        LIMIT ?\n        ";
                    gg2 stmt = db.Q(sql);
                    try {
                        // The profile id is bound twice because the channel_flags join and the
                        // group_flags join each filter by it through their own placeholder.
                        stmt.e(1, profileId);
                        stmt.e(2, profileId);
                        stmt.i(channelName, 3);
                        stmt.e(4, 60L);
                        int colId = s43.w(stmt, "id");
                        int colPlaylistId = s43.w(stmt, "playlistId");
                        int colSourceKey = s43.w(stmt, "sourceKey");
                        int colName = s43.w(stmt, "name");
                        int colNumber = s43.w(stmt, "number");
                        int colGroupName = s43.w(stmt, "groupName");
                        int colLogoUrl = s43.w(stmt, "logoUrl");
                        int colStreamUrl = s43.w(stmt, "streamUrl");
                        int colTvgId = s43.w(stmt, "tvgId");
                        int colTvgName = s43.w(stmt, "tvgName");
                        int colCatchupMode = s43.w(stmt, "catchupMode");
                        int colCatchupDays = s43.w(stmt, "catchupDays");
                        int colCatchupSource = s43.w(stmt, "catchupSource");
                        int colUserAgent = s43.w(stmt, "userAgent");
                        int colReferrer = s43.w(stmt, "referrer");
                        int colPositionInSource = s43.w(stmt, "positionInSource");
                        int colAddedAt = s43.w(stmt, "addedAt");
                        int colUpdatedAt = s43.w(stmt, "updatedAt");
                        int colEpgId = s43.w(stmt, "epgId");
                        int colGeneration = s43.w(stmt, "generation");
                        int colCustomName = s43.w(stmt, "customName");
                        int colHidden = s43.w(stmt, "hidden");
                        int colBlocked = s43.w(stmt, "blocked");
                        int colManualPosition = s43.w(stmt, "manualPosition");
                        int colEpgOverride = s43.w(stmt, "epgOverride");
                        int colGroupBlocked = s43.w(stmt, "groupBlocked");
                        ArrayList rows = new ArrayList();
                        while (stmt.K()) {
                            // These overlay columns come from LEFT JOINs and are NULL when no
                            // prefs or flag row exists, which is why they are boxed and
                            // null-checked.
                            String customName = stmt.isNull(colCustomName) ? null : stmt.j(colCustomName);
                            Boolean hidden = null;
                            if (!stmt.isNull(colHidden)) {
                                // Because the WHERE clause keeps only rows where IFNULL(cf.hidden,
                                // 0) = 0, hidden here can only be false or null, never true.
                                hidden = ((int) stmt.getLong(colHidden)) != 0;
                            }
                            Boolean blocked = null;
                            if (!stmt.isNull(colBlocked)) {
                                blocked = ((int) stmt.getLong(colBlocked)) != 0;
                            }
                            Integer manualPosition = stmt.isNull(colManualPosition) ? null : (int) stmt.getLong(colManualPosition);
                            String epgOverride = stmt.isNull(colEpgOverride) ? null : stmt.j(colEpgOverride);
                            Boolean groupBlocked = null;
                            if (!stmt.isNull(colGroupBlocked)) {
                                groupBlocked = ((int) stmt.getLong(colGroupBlocked)) != 0;
                            }
                            long id = stmt.getLong(colId);
                            long playlistId = stmt.getLong(colPlaylistId);
                            String sourceKey = stmt.j(colSourceKey);
                            String name = stmt.j(colName);
                            Integer number = stmt.isNull(colNumber) ? null : (int) stmt.getLong(colNumber);
                            String groupName = stmt.isNull(colGroupName) ? null : stmt.j(colGroupName);
                            String logoUrl = stmt.isNull(colLogoUrl) ? null : stmt.j(colLogoUrl);
                            String streamUrl = stmt.j(colStreamUrl);
                            String tvgId = stmt.isNull(colTvgId) ? null : stmt.j(colTvgId);
                            String tvgName = stmt.isNull(colTvgName) ? null : stmt.j(colTvgName);
                            String catchupMode = stmt.isNull(colCatchupMode) ? null : stmt.j(colCatchupMode);
                            int catchupDays = (int) stmt.getLong(colCatchupDays);
                            String catchupSource = stmt.isNull(colCatchupSource) ? null : stmt.j(colCatchupSource);
                            String userAgent = stmt.isNull(colUserAgent) ? null : stmt.j(colUserAgent);
                            String referrer = stmt.isNull(colReferrer) ? null : stmt.j(colReferrer);
                            int positionInSource = (int) stmt.getLong(colPositionInSource);
                            long addedAt = stmt.getLong(colAddedAt);
                            long updatedAt = stmt.getLong(colUpdatedAt);
                            String epgId = stmt.isNull(colEpgId) ? null : stmt.j(colEpgId);
                            long generation = stmt.getLong(colGeneration);
                            // The Channel holds only the channels table's own columns. ChannelRow
                            // pairs it with the per-profile and per-playlist overlay values read
                            // above.
                            Channel channel = new Channel(id, playlistId, sourceKey, name, number, groupName, logoUrl, streamUrl, tvgId, tvgName, catchupMode, catchupDays, catchupSource, userAgent, referrer, positionInSource, addedAt, updatedAt, epgId, generation);
                            rows.add(new ChannelRow(channel, customName, hidden, blocked, manualPosition, epgOverride, groupBlocked));
                        }
                        return rows;
                    } finally {
                        stmt.close();
                    }
                }
                // Opcode 1: sets the epgId column of the channel whose id is longArg to textArg.
                case 1: {
                    String epgId = this.textArg;
                    long channelId = this.longArg;
                    eg2 db = (eg2) arg;
                    String sql = "UPDATE channels SET epgId = ? WHERE id = ?";
                    gg2 stmt = db.Q(sql);
                    try {
                        // A null textArg takes its own branch so the column is set to SQL NULL,
                        // clearing the channel's EPG id.
                        if (epgId == null) {
                            stmt.a(1);
                        } else {
                            stmt.i(epgId, 1);
                        }
                        stmt.e(2, channelId);
                        stmt.K();
                    } finally {
                        stmt.close();
                    }
                    return Unit.INSTANCE;
                }
                // Opcode 2: reads the channel_prefs row for playlist longArg and source key
                // textArg. It returns a ChannelEntry, or null when no prefs row exists.
                case 2: {
                    long playlistId = this.longArg;
                    String sourceKey = this.textArg;
                    eg2 db = (eg2) arg;
                    String sql = "SELECT * FROM channel_prefs WHERE playlistId = ? AND sourceKey = ?";
                    gg2 stmt = db.Q(sql);
                    try {
                        stmt.e(1, playlistId);
                        stmt.i(sourceKey, 2);
                        int colPlaylistId = s43.w(stmt, "playlistId");
                        int colSourceKey = s43.w(stmt, "sourceKey");
                        int colCustomName = s43.w(stmt, "customName");
                        int colManualPosition = s43.w(stmt, "manualPosition");
                        int colEpgOverride = s43.w(stmt, "epgOverride");
                        int colAudioTrack = s43.w(stmt, "audioTrack");
                        return stmt.step() ? new ChannelEntry(
                            stmt.getLong(colPlaylistId),
                            stmt.j(colSourceKey),
                            stmt.isNull(colCustomName) ? null : stmt.j(colCustomName),
                            stmt.isNull(colManualPosition) ? null : (int) stmt.getLong(colManualPosition),
                            stmt.isNull(colEpgOverride) ? null : stmt.j(colEpgOverride),
                            stmt.isNull(colAudioTrack) ? null : stmt.j(colAudioTrack)
                        ) : null;
                    } finally {
                        stmt.close();
                    }
                }
                // Opcode 3: finds the first visible channel for the profile in longArg whose
                // effective EPG id equals textArg, or returns null when none does.
                case 3: {
                    long profileId = this.longArg;
                    String epgId = this.textArg;
                    eg2 db = (eg2) arg;
                    // IFNULL(p.epgOverride, c.epgId) makes a prefs override take precedence over
                    // the channel's own epgId. A channel with epgId "a" and an override "b"
                    // matches "b" but not "a". Ties go to the lowest playlist position and then
                    // the lowest positionInSource.
                    String sql = "\n        SELECT c.*, p.customName AS customName, cf.hidden AS hidden, cf.blocked AS blocked,\n               p.manualPosition AS manualPosition, p.epgOverride AS epgOverride, gf.blocked AS groupBlocked\n        FROM channels c\n        JOIN playlists pl ON pl.id = c.playlistId AND pl.enabled = 1\n        LEFT JOIN channel_prefs p ON p.playlistId = c.playlistId AND p.sourceKey = c.sourceKey\n        LEFT JOIN channel_flags cf ON cf.profileId = ? AND cf.playlistId = c.playlistId AND cf.sourceKey = c.sourceKey\n        LEFT JOIN group_flags gf ON gf.profileId = ? AND gf.playlistId = c.playlistId AND gf.groupName = c.groupName\n        WHERE IFNULL(p.epgOverride, c.epgId) = ? AND IFNULL(cf.hidden, 0) = 0\n        ORDER BY pl.position, c.positionInSource\n        LIMIT 1\n        ";
                    gg2 stmt = db.Q(sql);
                    try {
                        stmt.e(1, profileId);
                        stmt.e(2, profileId);
                        stmt.i(epgId, 3);
                        int colId = s43.w(stmt, "id");
                        int colPlaylistId = s43.w(stmt, "playlistId");
                        int colSourceKey = s43.w(stmt, "sourceKey");
                        int colName = s43.w(stmt, "name");
                        int colNumber = s43.w(stmt, "number");
                        int colGroupName = s43.w(stmt, "groupName");
                        int colLogoUrl = s43.w(stmt, "logoUrl");
                        int colStreamUrl = s43.w(stmt, "streamUrl");
                        int colTvgId = s43.w(stmt, "tvgId");
                        int colTvgName = s43.w(stmt, "tvgName");
                        int colCatchupMode = s43.w(stmt, "catchupMode");
                        int colCatchupDays = s43.w(stmt, "catchupDays");
                        int colCatchupSource = s43.w(stmt, "catchupSource");
                        int colUserAgent = s43.w(stmt, "userAgent");
                        int colReferrer = s43.w(stmt, "referrer");
                        int colPositionInSource = s43.w(stmt, "positionInSource");
                        int colAddedAt = s43.w(stmt, "addedAt");
                        int colUpdatedAt = s43.w(stmt, "updatedAt");
                        int colEpgId = s43.w(stmt, "epgId");
                        int colGeneration = s43.w(stmt, "generation");
                        int colCustomName = s43.w(stmt, "customName");
                        int colHidden = s43.w(stmt, "hidden");
                        int colBlocked = s43.w(stmt, "blocked");
                        int colManualPosition = s43.w(stmt, "manualPosition");
                        int colEpgOverride = s43.w(stmt, "epgOverride");
                        int colGroupBlocked = s43.w(stmt, "groupBlocked");
                        // LIMIT 1 means a single step is enough; an empty result returns null
                        // after the finally closes the statement.
                        if (stmt.K()) {
                            String customName = stmt.isNull(colCustomName) ? null : stmt.j(colCustomName);
                            Boolean hidden = null;
                            if (!stmt.isNull(colHidden)) {
                                hidden = ((int) stmt.getLong(colHidden)) != 0;
                            }
                            Boolean blocked = null;
                            if (!stmt.isNull(colBlocked)) {
                                blocked = ((int) stmt.getLong(colBlocked)) != 0;
                            }
                            Integer manualPosition = stmt.isNull(colManualPosition) ? null : (int) stmt.getLong(colManualPosition);
                            String epgOverride = stmt.isNull(colEpgOverride) ? null : stmt.j(colEpgOverride);
                            Boolean groupBlocked = null;
                            if (!stmt.isNull(colGroupBlocked)) {
                                groupBlocked = ((int) stmt.getLong(colGroupBlocked)) != 0;
                            }
                            long id = stmt.getLong(colId);
                            long playlistId = stmt.getLong(colPlaylistId);
                            String sourceKey = stmt.j(colSourceKey);
                            String name = stmt.j(colName);
                            Integer number = stmt.isNull(colNumber) ? null : (int) stmt.getLong(colNumber);
                            String groupName = stmt.isNull(colGroupName) ? null : stmt.j(colGroupName);
                            String logoUrl = stmt.isNull(colLogoUrl) ? null : stmt.j(colLogoUrl);
                            String streamUrl = stmt.j(colStreamUrl);
                            String tvgId = stmt.isNull(colTvgId) ? null : stmt.j(colTvgId);
                            String tvgName = stmt.isNull(colTvgName) ? null : stmt.j(colTvgName);
                            String catchupMode = stmt.isNull(colCatchupMode) ? null : stmt.j(colCatchupMode);
                            int catchupDays = (int) stmt.getLong(colCatchupDays);
                            String catchupSource = stmt.isNull(colCatchupSource) ? null : stmt.j(colCatchupSource);
                            String userAgent = stmt.isNull(colUserAgent) ? null : stmt.j(colUserAgent);
                            String referrer = stmt.isNull(colReferrer) ? null : stmt.j(colReferrer);
                            int positionInSource = (int) stmt.getLong(colPositionInSource);
                            long addedAt = stmt.getLong(colAddedAt);
                            long updatedAt = stmt.getLong(colUpdatedAt);
                            // This is the channel's stored epgId, which can differ from the
                            // searched textArg when the match came through an epgOverride.
                            String epgId2 = stmt.isNull(colEpgId) ? null : stmt.j(colEpgId);
                            long generation = stmt.getLong(colGeneration);
                            Channel channel = new Channel(id, playlistId, sourceKey, name, number, groupName, logoUrl, streamUrl, tvgId, tvgName, catchupMode, catchupDays, catchupSource, userAgent, referrer, positionInSource, addedAt, updatedAt, epgId2, generation);
                            return new ChannelRow(channel, customName, hidden, blocked, manualPosition, epgOverride, groupBlocked);
                        }
                        return null;
                    } finally {
                        stmt.close();
                    }
                }
                // Opcode 4: lists every download row for playlist longArg and series key textArg.
                // There is no ORDER BY, so callers get the database's row order.
                case 4: {
                    long playlistId = this.longArg;
                    String seriesKey = this.textArg;
                    eg2 db = (eg2) arg;
                    String sql = "SELECT * FROM downloads WHERE playlistId = ? AND seriesKey = ?";
                    gg2 stmt = db.Q(sql);
                    try {
                        stmt.e(1, playlistId);
                        stmt.i(seriesKey, 2);
                        int colId = s43.w(stmt, "id");
                        int colKind = s43.w(stmt, "kind");
                        int colPlaylistId = s43.w(stmt, "playlistId");
                        int colUid = s43.w(stmt, "uid");
                        int colTitle = s43.w(stmt, "title");
                        int colSubtitle = s43.w(stmt, "subtitle");
                        int colSourceKey = s43.w(stmt, "sourceKey");
                        int colSeriesKey = s43.w(stmt, "seriesKey");
                        int colSeason = s43.w(stmt, "season");
                        int colEpisode = s43.w(stmt, "episode");
                        int colImageUrl = s43.w(stmt, "imageUrl");
                        int colDurationSec = s43.w(stmt, "durationSec");
                        int colContainer = s43.w(stmt, "container");
                        int colFileName = s43.w(stmt, "fileName");
                        int colStorageDir = s43.w(stmt, "storageDir");
                        int colWrappedKey = s43.w(stmt, "wrappedKey");
                        int colIv = s43.w(stmt, "iv");
                        int colStatus = s43.w(stmt, "status");
                        int colError = s43.w(stmt, "error");
                        int colSizeBytes = s43.w(stmt, "sizeBytes");
                        int colBytesDone = s43.w(stmt, "bytesDone");
                        int colCreatedAt = s43.w(stmt, "createdAt");
                        int colCompletedAt = s43.w(stmt, "completedAt");
                        int colExpiresAt = s43.w(stmt, "expiresAt");
                        int colQueuePosition = s43.w(stmt, "queuePosition");
                        ArrayList result = new ArrayList();
                        while (stmt.K()) {
                            long id = stmt.getLong(colId);
                            String kind = stmt.j(colKind);
                            long playlistIdVal = stmt.getLong(colPlaylistId);
                            String uid = stmt.j(colUid);
                            String title = stmt.j(colTitle);
                            String subtitle = stmt.isNull(colSubtitle) ? null : stmt.j(colSubtitle);
                            String sourceKey = stmt.j(colSourceKey);
                            String seriesKeyVal = stmt.isNull(colSeriesKey) ? null : stmt.j(colSeriesKey);
                            Integer season = stmt.isNull(colSeason) ? null : (int) stmt.getLong(colSeason);
                            Integer episode = stmt.isNull(colEpisode) ? null : (int) stmt.getLong(colEpisode);
                            String imageUrl = stmt.isNull(colImageUrl) ? null : stmt.j(colImageUrl);
                            Integer durationSec = stmt.isNull(colDurationSec) ? null : (int) stmt.getLong(colDurationSec);
                            String container = stmt.j(colContainer);
                            String fileName = stmt.j(colFileName);
                            String storageDir = stmt.isNull(colStorageDir) ? null : stmt.j(colStorageDir);
                            String wrappedKey = stmt.j(colWrappedKey);
                            String iv = stmt.j(colIv);
                            String statusVal = stmt.j(colStatus);
                            String error = stmt.isNull(colError) ? null : stmt.j(colError);
                            long sizeBytes = stmt.getLong(colSizeBytes);
                            long bytesDone = stmt.getLong(colBytesDone);
                            long createdAt = stmt.getLong(colCreatedAt);
                            // completedAt and expiresAt are boxed Longs so NULL stays null rather
                            // than becoming 0.
                            Long completedAt = stmt.isNull(colCompletedAt) ? null : stmt.getLong(colCompletedAt);
                            Long expiresAt = stmt.isNull(colExpiresAt) ? null : stmt.getLong(colExpiresAt);
                            long queuePosition = stmt.getLong(colQueuePosition);
                            result.add(new DownloadEntity(id, kind, playlistIdVal, uid, title, subtitle, sourceKey, seriesKeyVal, season, episode, imageUrl, durationSec, container, fileName, storageDir, wrappedKey, iv, statusVal, error, sizeBytes, bytesDone, createdAt, completedAt, expiresAt, queuePosition));
                        }
                        return result;
                    } finally {
                        stmt.close();
                    }
                }
                // Opcode 5 is the programme search method above.
                case 5: {
                    return searchProgrammes(arg);
                }
                // Opcode 6: stores textArg as lastError on the playlist whose id is longArg;
                // returns Unit.INSTANCE.
                case 6: {
                    String lastError = this.textArg;
                    long id = this.longArg;
                    eg2 db = (eg2) arg;
                    String sql = "UPDATE playlists SET lastError = ? WHERE id = ?";
                    gg2 stmt = db.Q(sql);
                    try {
                        stmt.i(lastError, 1);
                        stmt.e(2, id);
                        stmt.K();
                    } finally {
                        stmt.close();
                    }
                    return Unit.INSTANCE;
                }
                // Opcode 7: stores textArg as lastChannelRef on the profile whose id is longArg;
                // returns Unit.INSTANCE.
                case 7: {
                    String ref = this.textArg;
                    long id = this.longArg;
                    eg2 db = (eg2) arg;
                    String sql = "UPDATE profiles SET lastChannelRef = ? WHERE id = ?";
                    gg2 stmt = db.Q(sql);
                    try {
                        stmt.i(ref, 1);
                        stmt.e(2, id);
                        stmt.K();
                    } finally {
                        stmt.close();
                    }
                    return Unit.INSTANCE;
                }
                // Opcode 8 is the reminder lookup method above.
                case 8: {
                    return findReminder(arg);
                }
                // Opcode 9 is the favorites list method above.
                case 9: {
                    return loadFavorites(arg);
                }
                // Opcode 10: deletes the search-history entries of profile longArg whose text
                // equals textArg exactly; returns Unit.INSTANCE.
                case 10: {
                    long profileId = this.longArg;
                    String query = this.textArg;
                    eg2 db = (eg2) arg;
                    // The column name query is wrapped in backticks so the database reads it as an
                    // identifier.
                    String sql = "DELETE FROM search_history WHERE profileId = ? AND `query` = ?";
                    gg2 stmt = db.Q(sql);
                    try {
                        stmt.e(1, profileId);
                        stmt.i(query, 2);
                        stmt.K();
                    } finally {
                        stmt.close();
                    }
                    return Unit.INSTANCE;
                }
                // Opcode 11: computes the position the next favorite of kind textArg should get
                // for profile longArg, returned as an Integer.
                case 11: {
                    long profileId = this.longArg;
                    String kind = this.textArg;
                    eg2 db = (eg2) arg;
                    // MAX over no rows is NULL, so COALESCE turns it into -1 and the result is 0.
                    // With existing positions 0, 3 and 4 the result is 4 + 1 = 5; gaps are not
                    // filled.
                    String sql = "SELECT COALESCE(MAX(position), -1) + 1 FROM favorites WHERE profileId = ? AND kind = ?";
                    gg2 stmt = db.Q(sql);
                    try {
                        stmt.e(1, profileId);
                        stmt.i(kind, 2);
                        // The fallback 0 when no row is produced matches the value the query gives
                        // for an empty set.
                        return stmt.K() ? (int) stmt.getLong(0) : 0;
                    } finally {
                        stmt.close();
                    }
                }
                // Opcode 12 is the episode list method above.
                case 12: {
                    return loadEpisodes(arg);
                }
                // Opcode 13 is the enqueue-time update method above.
                case 13: {
                    return updateLastEnqueueTime(arg);
                }
                // Reached for any opcode outside 0 to 13. It sets schedule_requested_at to longArg
                // on the workspec row whose id is textArg.
                default: {
                    long id = this.longArg;
                    String workSpecId = this.textArg;
                    eg2 db = (eg2) arg;
                    String sql = "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
                    gg2 stmt = db.Q(sql);
                    try {
                        stmt.e(1, id);
                        stmt.i(workSpecId, 2);
                        stmt.K();
                        // The Integer is produced from the database handle after the update runs
                        // and before the finally closes the statement.
                        return Integer.valueOf(s43.z(db));
                    } finally {
                        stmt.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw in front of it only tells the compiler this
            // path ends. The original throwable propagates unchanged rather than wrapped, whether
            // it is an SQL error, a ClassCastException from a wrong arg or anything else.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
