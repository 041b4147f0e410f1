/*
 * Runs one of thirteen fixed SQL statements on the SqlDatabase passed to apply, chosen by
 * queryKind and filled from the two long fields. primaryId is bound first and generation second,
 * except in kind 1, which binds primaryId to both of the first two parameters and generation to
 * the third. Most deletes return the boxed count from DataUtils.countChanges; kind 3 and the two
 * updates return Unit, and the two selects return ArrayLists of rows. Each statement is closed in
 * a finally block, and any throwable leaves apply unchecked through sneakyThrow.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Unit;

public final class SqlQueries implements Transformer {
    /**
     * Values 0 to 11 pick their own case; any other value, negatives included, runs the series
     * delete.
     */
    public final byte queryKind;
    /**
     * The first bound value; its meaning changes with queryKind, e.g. a playlist id in kind 0, a
     * profile id in kind 1, the new expiresAt in kind 2.
     */
    public final long primaryId;
    /**
     * The second bound value (third in kind 1); a generation for most cleanup deletes, but a row
     * id in kinds 2 and 9, a group id in kind 1 and an EPG source id in kind 3.
     */
    public final long generation;

    public SqlQueries(byte queryKind, long primaryId, long generation) {
        this.queryKind = queryKind;
        this.primaryId = primaryId;
        this.generation = generation;
    }

    @Override
    public final Object apply(Object value) {
        // Wraps every case, so exceptions from statement calls, checked or not, reach the caller
        // unchanged through sneakyThrow.
        try {
            byte queryKind = this.queryKind;
            kotlin.Unit unit = Unit.INSTANCE;
            long generation = this.generation;
            long primaryId = this.primaryId;
            // The argument must be a SqlDatabase, or the cast throws ClassCastException before any
            // SQL runs.
            SqlDatabase db = (SqlDatabase) value;
            switch (queryKind) {
                case 0: {
                    // Drops channels of playlist primaryId from older generations; with generation
                    // 5, rows at generation 4 go and rows at 5 or above stay.
                    SqlStatement statement = db.rawQuery("DELETE FROM channels WHERE playlistId = ? AND generation < ?");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        statement.step();
                        // The count is taken while the statement is still open, because the
                        // finally block closes it only after this expression is evaluated.
                        return Integer.valueOf(DataUtils.countChanges(db));
                    } finally {
                        statement.close();
                    }
                }
                case 1: {
                    // Both flag joins bind primaryId as the profile, and generation is the custom
                    // group id; only members from enabled playlists appear, ordered by member
                    // position.
                    SqlStatement statement = db.rawQuery("\n        SELECT c.*, p.customName AS customName, cf.hidden AS hidden, cf.blocked AS blocked,\n               p.manualPosition AS manualPosition, p.epgOverride AS epgOverride, gf.blocked AS groupBlocked\n        FROM custom_group_members m\n        JOIN channels c ON c.playlistId = m.playlistId AND c.sourceKey = m.sourceKey\n        JOIN playlists pl ON pl.id = c.playlistId AND pl.enabled = 1\n        LEFT JOIN channel_prefs p ON p.playlistId = c.playlistId AND p.sourceKey = c.sourceKey\n        LEFT JOIN channel_flags cf ON cf.profileId = ? AND cf.playlistId = c.playlistId AND cf.sourceKey = c.sourceKey\n        LEFT JOIN group_flags gf ON gf.profileId = ? AND gf.playlistId = c.playlistId AND gf.groupName = c.groupName\n        WHERE m.groupId = ?\n        ORDER BY m.position\n        ");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, primaryId);
                        // Binding generation here matches the third placeholder, m.groupId, not a
                        // generation column.
                        statement.bindLong(3, generation);
                        int colId = s43.w(statement, "id");
                        int colPlaylistId = s43.w(statement, "playlistId");
                        int colSourceKey = s43.w(statement, "sourceKey");
                        int colName = s43.w(statement, "name");
                        int colNumber = s43.w(statement, "number");
                        int colGroupName = s43.w(statement, "groupName");
                        int colLogoUrl = s43.w(statement, "logoUrl");
                        int colStreamUrl = s43.w(statement, "streamUrl");
                        int colTvgId = s43.w(statement, "tvgId");
                        int colTvgName = s43.w(statement, "tvgName");
                        int colCatchupMode = s43.w(statement, "catchupMode");
                        int colCatchupDays = s43.w(statement, "catchupDays");
                        int colCatchupSource = s43.w(statement, "catchupSource");
                        int colUserAgent = s43.w(statement, "userAgent");
                        int colReferrer = s43.w(statement, "referrer");
                        int colPositionInSource = s43.w(statement, "positionInSource");
                        int colAddedAt = s43.w(statement, "addedAt");
                        int colUpdatedAt = s43.w(statement, "updatedAt");
                        int colEpgId = s43.w(statement, "epgId");
                        int colGeneration = s43.w(statement, "generation");
                        int colCustomName = s43.w(statement, "customName");
                        int colHidden = s43.w(statement, "hidden");
                        int colBlocked = s43.w(statement, "blocked");
                        int colManualPosition = s43.w(statement, "manualPosition");
                        int colEpgOverride = s43.w(statement, "epgOverride");
                        int colGroupBlocked = s43.w(statement, "groupBlocked");
                        ArrayList<ChannelRow> out = new ArrayList<>();
                        // Each true step yields one row; a group with no matching members gives an
                        // empty list, never null.
                        while (statement.step()) {
                            String customName = statement.isNull(colCustomName) ? null : statement.getText(colCustomName);
                            // Nullable integer flags become null when the column is NULL,
                            // otherwise true for any nonzero value; e.g. hidden 2 gives true and 0
                            // gives false.
                            Number hiddenValue = statement.isNull(colHidden) ? null : (int) statement.getLong(colHidden);
                            Boolean hidden = hiddenValue != null ? hiddenValue.intValue() != 0 : null;
                            Number blockedValue = statement.isNull(colBlocked) ? null : (int) statement.getLong(colBlocked);
                            Boolean blocked = blockedValue != null ? blockedValue.intValue() != 0 : null;
                            // manualPosition, customName and epgOverride come from the LEFT JOIN
                            // on channel_prefs, so they are null when the channel has no prefs
                            // row.
                            Integer positionVal = statement.isNull(colManualPosition) ? null : (int) statement.getLong(colManualPosition);
                            String epgOverride = statement.isNull(colEpgOverride) ? null : statement.getText(colEpgOverride);
                            Number groupBlockedValue = statement.isNull(colGroupBlocked) ? null : (int) statement.getLong(colGroupBlocked);
                            // id, playlistId, sourceKey, name, streamUrl, catchupDays,
                            // positionInSource, addedAt, updatedAt and generation are read without
                            // a null check; all other channel columns map NULL to null.
                            out.add(new ChannelRow(new Channel(statement.getLong(colId), statement.getLong(colPlaylistId), statement.getText(colSourceKey), statement.getText(colName), statement.isNull(colNumber) ? null : (int) statement.getLong(colNumber), statement.isNull(colGroupName) ? null : statement.getText(colGroupName), statement.isNull(colLogoUrl) ? null : statement.getText(colLogoUrl), statement.getText(colStreamUrl), statement.isNull(colTvgId) ? null : statement.getText(colTvgId), statement.isNull(colTvgName) ? null : statement.getText(colTvgName), statement.isNull(colCatchupMode) ? null : statement.getText(colCatchupMode), (int) statement.getLong(colCatchupDays), statement.isNull(colCatchupSource) ? null : statement.getText(colCatchupSource), statement.isNull(colUserAgent) ? null : statement.getText(colUserAgent), statement.isNull(colReferrer) ? null : statement.getText(colReferrer), (int) statement.getLong(colPositionInSource), statement.getLong(colAddedAt), statement.getLong(colUpdatedAt), statement.isNull(colEpgId) ? null : statement.getText(colEpgId), statement.getLong(colGeneration)), customName, hidden, blocked, positionVal, epgOverride, groupBlockedValue != null ? groupBlockedValue.intValue() != 0 : null));
                        }
                        return out;
                    } finally {
                        statement.close();
                    }
                }
                case 2: {
                    // primaryId is the new expiresAt value and generation the download id; no
                    // change count is read, so Unit is returned.
                    SqlStatement statement = db.rawQuery("UPDATE downloads SET expiresAt = ? WHERE id = ?");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
                case 3: {
                    // primaryId is the playlist and generation the EPG source whose link is
                    // removed; unlike the other deletes, this one returns Unit.
                    SqlStatement statement = db.rawQuery("DELETE FROM playlist_epg WHERE playlistId = ? AND epgSourceId = ?");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
                case 4: {
                    // Keeps only the given generation of a source's programmes; kind 7 deletes the
                    // exact opposite set.
                    SqlStatement statement = db.rawQuery("DELETE FROM programmes WHERE sourceId = ? AND generation != ?");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        statement.step();
                        return Integer.valueOf(DataUtils.countChanges(db));
                    } finally {
                        statement.close();
                    }
                }
                case 5: {
                    // Deletes only the epg_channels rows of that exact generation, the complement
                    // of kind 6.
                    SqlStatement statement = db.rawQuery("DELETE FROM epg_channels WHERE sourceId = ? AND generation = ?");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        statement.step();
                        return Integer.valueOf(DataUtils.countChanges(db));
                    } finally {
                        statement.close();
                    }
                }
                case 6: {
                    // Deletes every generation of the source except the given one; e.g. with
                    // generation 3, rows at 1, 2 and 4 go.
                    SqlStatement statement = db.rawQuery("DELETE FROM epg_channels WHERE sourceId = ? AND generation != ?");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        statement.step();
                        return Integer.valueOf(DataUtils.countChanges(db));
                    } finally {
                        statement.close();
                    }
                }
                case 7: {
                    // Deletes only programmes at the given generation, the complement of kind 4.
                    SqlStatement statement = db.rawQuery("DELETE FROM programmes WHERE sourceId = ? AND generation = ?");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        statement.step();
                        return Integer.valueOf(DataUtils.countChanges(db));
                    } finally {
                        statement.close();
                    }
                }
                case 8: {
                    // isCustom = 0 spares custom groups; only imported groups from generations
                    // older than generation are removed.
                    SqlStatement statement = db.rawQuery("DELETE FROM groups WHERE playlistId = ? AND isCustom = 0 AND generation < ?");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        statement.step();
                        return Integer.valueOf(DataUtils.countChanges(db));
                    } finally {
                        statement.close();
                    }
                }
                case 9: {
                    // primaryId is the new byte count and generation the recording id; a row no
                    // longer in RECORDING state is left unchanged.
                    SqlStatement statement = db.rawQuery("UPDATE recordings SET bytesWritten = ? WHERE id = ? AND state = 'RECORDING'");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
                case 10: {
                    // Overlap test with primaryId as the window end and generation as the window
                    // start; e.g. window 1000 to 2000 matches a recording from 1500 to 2500, since
                    // 1500 < 2000 and 2500 > 1000.
                    SqlStatement statement = db.rawQuery("SELECT * FROM recordings WHERE state IN ('SCHEDULED','RECORDING') AND startMs < ? AND endMs > ?");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        int colId = s43.w(statement, "id");
                        int colPlaylistId = s43.w(statement, "playlistId");
                        int colChannelKey = s43.w(statement, "channelKey");
                        int colChannelName = s43.w(statement, "channelName");
                        int colTitle = s43.w(statement, "title");
                        int colStartMs = s43.w(statement, "startMs");
                        int colEndMs = s43.w(statement, "endMs");
                        int colState = s43.w(statement, "state");
                        int colOutputUri = s43.w(statement, "outputUri");
                        int colBytesWritten = s43.w(statement, "bytesWritten");
                        int colError = s43.w(statement, "error");
                        int colRepeat = s43.w(statement, "repeat");
                        int colPaddingBeforeMin = s43.w(statement, "paddingBeforeMin");
                        int colPaddingAfterMin = s43.w(statement, "paddingAfterMin");
                        ArrayList<DataCopier> out = new ArrayList<>();
                        while (statement.step()) {
                            // outputUri, error and repeat may come back null; every other column
                            // is read without a null check.
                            out.add(new DataCopier(statement.getLong(colId), statement.getLong(colPlaylistId), statement.getText(colChannelKey), statement.getText(colChannelName), statement.getText(colTitle), statement.getLong(colStartMs), statement.getLong(colEndMs), statement.getText(colState), statement.isNull(colOutputUri) ? null : statement.getText(colOutputUri), statement.getLong(colBytesWritten), statement.isNull(colError) ? null : statement.getText(colError), statement.isNull(colRepeat) ? null : statement.getText(colRepeat), (int) statement.getLong(colPaddingBeforeMin), (int) statement.getLong(colPaddingAfterMin)));
                        }
                        return out;
                    } finally {
                        statement.close();
                    }
                }
                case 11: {
                    // Same generation cleanup as kind 0, applied to movies of playlist primaryId.
                    SqlStatement statement = db.rawQuery("DELETE FROM movies WHERE playlistId = ? AND generation < ?");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        statement.step();
                        return Integer.valueOf(DataUtils.countChanges(db));
                    } finally {
                        statement.close();
                    }
                }
                default: {
                    // Same generation cleanup as kind 0, applied to series; reached by any
                    // queryKind outside 0 to 11.
                    SqlStatement statement = db.rawQuery("DELETE FROM series WHERE playlistId = ? AND generation < ?");
                    try {
                        statement.bindLong(1, primaryId);
                        statement.bindLong(2, generation);
                        statement.step();
                        return Integer.valueOf(DataUtils.countChanges(db));
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Declaring a RuntimeException return lets this compile as a throw, but sneakyThrow
            // itself always throws and never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is rethrown as it is,
        // without wrapping.
        throw (T) thrown;
    }
}
