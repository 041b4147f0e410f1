/*
 * Runs one of thirty fixed one-argument operations, chosen by the byte code stored in each
 * instance. Every call to invoke runs only the branch for that code. Most branches take a
 * SqlDatabase, run one SQL statement through rawQuery and step through its rows. Each row's
 * columns become an entity such as DownloadItem, ChannelEntry, ChannelFlagEntity or EpgSource, and
 * the statement is closed in a finally block. The other branches set flags on a StateFlags
 * receiver, bump one half of an IntPair, format a byte as hex, read CacheResult fields or render a
 * map entry as text. Calls share no state beyond the final variant field, and anything thrown
 * inside a branch reaches the caller unwrapped through sneakyThrow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import kotlin.Unit;

/**
 * Implements Transformer with a single switch over variant. Codes 0 to 28 each have their own
 * case, and every other byte, including all negative values, falls into the default branch, which
 * deletes every programme row. A new behavior therefore needs an unused case number added
 * explicitly; otherwise its code would silently run that DELETE.
 */
public final class DownloadQueryHandler implements Transformer {
    /**
     * Chooses the branch taken by invoke; being final, it stays the same for the life of the
     * instance, so one object always performs the same operation.
     */
    public final byte variant;

    /**
     * Stores the code with no range check, so an out-of-range value is accepted here and only
     * shows its effect when invoke reaches the default branch.
     */
    public DownloadQueryHandler(byte variant) {
        this.variant = variant;
    }

    /**
     * Casts obj to the type its branch expects, so an argument of the wrong type raises
     * ClassCastException, which the catch block passes on unchanged. Most branches call getClass
     * on the cast value first, which throws NullPointerException for a null argument before any
     * field is touched or any statement is opened. Branches that only mutate or execute return
     * Unit.INSTANCE; query branches return boxed numbers, lists, or a single entity or null.
     */
    @Override
    public final Object invoke(Object obj) {
        // The try covers the whole switch so that exceptions from the statement API are funneled
        // into sneakyThrow and rethrown as they are, whether checked or not.
        try {
            // Every case ends in a return or a throw, so no case ever falls through into the next.
            switch (this.variant) {
                case 0:
                    // Mutates the receiver in place: enabled and restore are switched on and clear
                    // is switched off. The receiver itself is not returned, only Unit.
                    StateFlags stateFlags = (StateFlags) obj;
                    // A null receiver throws here, before any of the three flags is written, so a
                    // half-applied update cannot occur.
                    stateFlags.getClass();
                    stateFlags.enabled = true;
                    stateFlags.restore = true;
                    stateFlags.clear = false;
                    return Unit.INSTANCE;
                case 1:
                    // Builds a new pair rather than changing the argument: first is increased by
                    // one and second is copied. Example: (3, 7) gives (4, 7), and the original (3,
                    // 7) is left untouched.
                    IntPair pair = (IntPair) obj;
                    pair.getClass();
                    return new IntPair(pair.first + 1, pair.second);
                case 2:
                    IntPair pair2 = (IntPair) obj;
                    pair2.getClass();
                    // Mirror of case 1 on the other half: second is increased by one and first is
                    // copied, so (3, 7) gives (3, 8).
                    return new IntPair(pair2.first, pair2.second + 1);
                case 3:
                    // Formats one byte as exactly two lowercase hex digits. The value is unboxed
                    // and reboxed as a Byte so Formatter treats it as an 8-bit type: 10 gives
                    // "0a", and -1 gives "ff" because a negative byte is printed as its unsigned
                    // value rather than with a minus sign. Arrays.copyOf only duplicates the
                    // one-element argument array passed to format.
                    return String.format("%02x", Arrays.copyOf(new Object[]{((Number) ((Byte) obj)).byteValue()}, 1));
                case 4:
                    // Switches on enabled and inclusive only. Unlike case 0, restore and clear
                    // keep whatever values they already had.
                    StateFlags stateFlags2 = (StateFlags) obj;
                    stateFlags2.getClass();
                    stateFlags2.enabled = true;
                    stateFlags2.inclusive = true;
                    return Unit.INSTANCE;
                case 5:
                    // True for every id except 1. Example: id 1 gives false, while ids 0 and 2
                    // both give true.
                    return Boolean.valueOf(((CacheResult) obj).id != 1);
                case 6:
                    // Returns the value field exactly as stored, with no copy and no null
                    // substitution.
                    return ((CacheResult) obj).value;
                case 7:
                    // Boxes the id as a Long so it fits the Object return type of invoke.
                    return Long.valueOf(((CacheResult) obj).id);
                case 8:
                    // Loads every channel_flags row with no WHERE clause and no ORDER BY, so the
                    // list comes out in whatever order SQLite produces the rows.
                    SqlDatabase sqlDto = (SqlDatabase) obj;
                    sqlDto.getClass();
                    SqlStatement _stmt = sqlDto.rawQuery("SELECT * FROM channel_flags");
                    try {
                        // All five column positions are obtained once, before the first step, and
                        // the same indices are reused for every row in the loop below.
                        int _columnIndexOfprofileId = s43.w(_stmt, "profileId");
                        int _columnIndexOfplaylistId = s43.w(_stmt, "playlistId");
                        int _columnIndexOfsourceKey = s43.w(_stmt, "sourceKey");
                        int _columnIndexOfhidden = s43.w(_stmt, "hidden");
                        int _columnIndexOfblocked = s43.w(_stmt, "blocked");
                        // An empty table leaves this list empty, so the branch returns an empty
                        // list and never null.
                        ArrayList _result = new ArrayList();
                        // step moves to the next row and returns false after the last one, which
                        // ends the loop.
                        while (_stmt.step()) {
                            ChannelFlagEntity _item;
                            final long _tmpProfileId;
                            _tmpProfileId = _stmt.getLong(_columnIndexOfprofileId);
                            final long _tmpPlaylistId;
                            _tmpPlaylistId = _stmt.getLong(_columnIndexOfplaylistId);
                            final String _tmpSourceKey;
                            _tmpSourceKey = _stmt.getText(_columnIndexOfsourceKey);
                            final boolean _tmpHidden;
                            final int _tmp;
                            // hidden and blocked are stored as integers. Each long is narrowed to
                            // int and then any nonzero value means true: a stored 1 or 2 reads as
                            // true and a stored 0 as false.
                            _tmp = (int) (_stmt.getLong(_columnIndexOfhidden));
                            _tmpHidden = _tmp != 0;
                            final boolean _tmpBlocked;
                            final int _tmp_1;
                            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfblocked));
                            _tmpBlocked = _tmp_1 != 0;
                            // The five constructor arguments must stay in ChannelFlagEntity's
                            // parameter order, and all of them come from the current row.
                            _item = new ChannelFlagEntity(_tmpProfileId,_tmpPlaylistId,_tmpSourceKey,_tmpHidden,_tmpBlocked);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        // Runs after the return value has been computed and also when a read
                        // throws, so the statement is released on every path out of the branch.
                        _stmt.close();
                    }
                case 9:
                    SqlDatabase sqlDto2 = (SqlDatabase) obj;
                    sqlDto2.getClass();
                    // Loads every channel_prefs row into a ChannelEntry. playlistId and sourceKey
                    // are read directly, while customName, manualPosition, epgOverride and
                    // audioTrack are each tested with isNull first.
                    SqlStatement _stmt_1 = sqlDto2.rawQuery("SELECT * FROM channel_prefs");
                    try {
                        int _columnIndexOfplaylistId_1 = s43.w(_stmt_1, "playlistId");
                        int _columnIndexOfsourceKey_1 = s43.w(_stmt_1, "sourceKey");
                        int _columnIndexOfcustomName = s43.w(_stmt_1, "customName");
                        int _columnIndexOfmanualPosition = s43.w(_stmt_1, "manualPosition");
                        int _columnIndexOfepgOverride = s43.w(_stmt_1, "epgOverride");
                        int _columnIndexOfaudioTrack = s43.w(_stmt_1, "audioTrack");
                        ArrayList _result_1 = new ArrayList();
                        // One ChannelEntry is added per row, in the order SQLite returns the rows;
                        // no rows gives an empty list.
                        while (_stmt_1.step()) {
                            ChannelEntry _item_1;
                            final long _tmpPlaylistId_1;
                            _tmpPlaylistId_1 = _stmt_1.getLong(_columnIndexOfplaylistId_1);
                            final String _tmpSourceKey_1;
                            _tmpSourceKey_1 = _stmt_1.getText(_columnIndexOfsourceKey_1);
                            final String _tmpCustomName;
                            // Checking isNull before the read makes a SQL NULL become Java null
                            // rather than going through a text read.
                            if (_stmt_1.isNull(_columnIndexOfcustomName)) {
                                _tmpCustomName = null;
                            } else {
                                _tmpCustomName = _stmt_1.getText(_columnIndexOfcustomName);
                            }
                            final Integer _tmpManualPosition;
                            if (_stmt_1.isNull(_columnIndexOfmanualPosition)) {
                                _tmpManualPosition = null;
                            } else {
                                // manualPosition is held in an Integer so an unset position can
                                // stay null; a set value is narrowed from long to int.
                                _tmpManualPosition = (int) (_stmt_1.getLong(_columnIndexOfmanualPosition));
                            }
                            final String _tmpEpgOverride;
                            if (_stmt_1.isNull(_columnIndexOfepgOverride)) {
                                _tmpEpgOverride = null;
                            } else {
                                _tmpEpgOverride = _stmt_1.getText(_columnIndexOfepgOverride);
                            }
                            final String _tmpAudioTrack;
                            if (_stmt_1.isNull(_columnIndexOfaudioTrack)) {
                                _tmpAudioTrack = null;
                            } else {
                                _tmpAudioTrack = _stmt_1.getText(_columnIndexOfaudioTrack);
                            }
                            // Arguments follow the column order used for the lookups above.
                            _item_1 = new ChannelEntry(_tmpPlaylistId_1,_tmpSourceKey_1,_tmpCustomName,_tmpManualPosition,_tmpEpgOverride,_tmpAudioTrack);
                            _result_1.add(_item_1);
                        }
                        return _result_1;
                    } finally {
                        // Closes the statement once the list is complete, or when any read fails
                        // part-way through.
                        _stmt_1.close();
                    }
                case 10:
                    SqlDatabase sqlDto3 = (SqlDatabase) obj;
                    sqlDto3.getClass();
                    // Counts channels with no epgId whose playlist is enabled. The join drops
                    // channels whose playlist is disabled or has no matching playlists row.
                    // Example: three channels lacking an epgId, one of them in a disabled
                    // playlist, give 2.
                    SqlStatement _stmt_2 = sqlDto3.rawQuery("SELECT COUNT(*) FROM channels c JOIN playlists pl ON pl.id = c.playlistId AND pl.enabled = 1 WHERE c.epgId IS NULL");
                    try {
                        final int _result_2;
                        // The count is read from column 0 of the first row. If step finds no row
                        // the count is reported as 0; otherwise the long is narrowed to int and
                        // boxed.
                        if (_stmt_2.step()) {
                            final int _tmp_2;
                            _tmp_2 = (int) (_stmt_2.getLong(0));
                            _result_2 = _tmp_2;
                        } else {
                            _result_2 = 0;
                        }
                        return _result_2;
                    } finally {
                        _stmt_2.close();
                    }
                // Only null-checks the MenuItem2 argument and returns Unit; the item is not
                // otherwise touched.
                case 11:
                    ((MenuItem2) obj).getClass();
                    return Unit.INSTANCE;
                // Same as case 11: a null check on the MenuItem2 argument, then Unit.
                case 12:
                    ((MenuItem2) obj).getClass();
                    return Unit.INSTANCE;
                case 13:
                    // Delegates entirely to ChannelEntry.copyWith, passing the entry, three nulls
                    // and the number 47 as given; how those arguments are applied is decided
                    // inside copyWith.
                    return ChannelEntry.copyWith((ChannelEntry) obj, null, null, null, 47);
                case 14:
                    PinCheckResult outcome = (PinCheckResult) obj;
                    // Narrows to Success. Any other result, and a null argument, give null
                    // instead of throwing.
                    return outcome instanceof PinCheckResult.Success ? (PinCheckResult.Success) outcome : null;
                case 15:
                    // Unwraps exactly one level of a Throwable. The result is null when no cause
                    // was recorded, and a cause nested deeper is not followed.
                    Throwable th = (Throwable) obj;
                    th.getClass();
                    return th.getCause();
                case 16:
                    // Sets only enabled; every other flag on the receiver is left as it was.
                    StateFlags stateFlags3 = (StateFlags) obj;
                    stateFlags3.getClass();
                    stateFlags3.enabled = true;
                    return Unit.INSTANCE;
                case 17:
                    // Renders a map entry as "key : value". Example: key "tags" with an Object[]
                    // of "a" and "b" gives "tags : [a, b]", and a null value gives "tags : null".
                    Map.Entry<? extends String, ? extends Object> entry = (Map.Entry) obj;
                    entry.getClass();
                    // The key is cast to String, so an entry with a non-String key throws
                    // ClassCastException.
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    // Only Object[] values are expanded element by element. A primitive array such
                    // as int[] is not an Object[] and is concatenated through its own toString.
                    if (value instanceof Object[]) {
                        value = Arrays.toString((Object[]) value);
                        value.getClass();
                    }
                    return key + " : " + value;
                case 18:
                    // Same two-digit lowercase hex formatting as case 3, so 10 gives "0a".
                    return String.format("%02x", Arrays.copyOf(new Object[]{((Number) ((Byte) obj)).byteValue()}, 1));
                case 19:
                    // Same two-digit lowercase hex formatting as case 3, so -1 gives "ff".
                    return String.format("%02x", Arrays.copyOf(new Object[]{((Number) ((Byte) obj)).byteValue()}, 1));
                case 20:
                    SqlDatabase sqlDto4 = (SqlDatabase) obj;
                    sqlDto4.getClass();
                    // Counts downloads whose status is QUEUED or DOWNLOADING. Rows in any other
                    // status, such as READY, are left out. Example: two QUEUED, one DOWNLOADING
                    // and four READY rows give 3.
                    SqlStatement _stmt_3 = sqlDto4.rawQuery("SELECT COUNT(*) FROM downloads WHERE status IN ('QUEUED','DOWNLOADING')");
                    try {
                        final int _result_3;
                        // No row from step yields 0; otherwise the long count is narrowed to int
                        // and boxed.
                        if (_stmt_3.step()) {
                            final int _tmp_3;
                            _tmp_3 = (int) (_stmt_3.getLong(0));
                            _result_3 = _tmp_3;
                        } else {
                            _result_3 = 0;
                        }
                        return _result_3;
                    } finally {
                        _stmt_3.close();
                    }
                case 21:
                    SqlDatabase sqlDto5 = (SqlDatabase) obj;
                    sqlDto5.getClass();
                    // Moves every DOWNLOADING row back to QUEUED and leaves rows in all other
                    // states alone. Afterwards the case 20 count is unchanged, since both states
                    // are counted there.
                    SqlStatement _stmt_4 = sqlDto5.rawQuery("UPDATE downloads SET status = 'QUEUED' WHERE status = 'DOWNLOADING'");
                    try {
                        // A single step executes the update. Its boolean result is ignored because
                        // an UPDATE produces no rows to read.
                        _stmt_4.step();
                        return Unit.INSTANCE;
                    } finally {
                        _stmt_4.close();
                    }
                case 22:
                    SqlDatabase sqlDto6 = (SqlDatabase) obj;
                    sqlDto6.getClass();
                    // Returns the highest queuePosition in the table. When the table is empty, MAX
                    // over no rows is NULL and COALESCE turns it into 0. Example: positions 3, 5
                    // and 9 give 9.
                    SqlStatement _stmt_5 = sqlDto6.rawQuery("SELECT COALESCE(MAX(queuePosition), 0) FROM downloads");
                    try {
                        final long _result_4;
                        // Unlike the counts, this value keeps its long width and is boxed as a
                        // Long.
                        if (_stmt_5.step()) {
                            _result_4 = _stmt_5.getLong(0);
                        } else {
                            _result_4 = 0;
                        }
                        return Long.valueOf(_result_4);
                    } finally {
                        _stmt_5.close();
                    }
                case 23:
                    SqlDatabase sqlDto7 = (SqlDatabase) obj;
                    sqlDto7.getClass();
                    // Fetches the QUEUED download with the lowest queuePosition, or null when
                    // nothing is queued. The query gives no order among rows sharing the lowest
                    // position, so which of them is returned is left to SQLite.
                    SqlStatement _stmt_6 = sqlDto7.rawQuery("SELECT * FROM downloads WHERE status = 'QUEUED' ORDER BY queuePosition LIMIT 1");
                    try {
                        // All 25 column positions are obtained before the first step. Cases 24, 25
                        // and 26 read the same set of columns and build DownloadItem in the same
                        // way.
                        int _columnIndexOfid_2 = s43.w(_stmt_6, "id");
                        int _columnIndexOfkind_2 = s43.w(_stmt_6, "kind");
                        int _columnIndexOfplaylistId_2 = s43.w(_stmt_6, "playlistId");
                        int _columnIndexOfuid_2 = s43.w(_stmt_6, "uid");
                        int _columnIndexOftitle_2 = s43.w(_stmt_6, "title");
                        int _columnIndexOfsubtitle_2 = s43.w(_stmt_6, "subtitle");
                        int _columnIndexOfsourceKey_2 = s43.w(_stmt_6, "sourceKey");
                        int _columnIndexOfseriesKey_2 = s43.w(_stmt_6, "seriesKey");
                        int _columnIndexOfseason_2 = s43.w(_stmt_6, "season");
                        int _columnIndexOfepisode_2 = s43.w(_stmt_6, "episode");
                        int _columnIndexOfimageUrl_2 = s43.w(_stmt_6, "imageUrl");
                        int _columnIndexOfdurationSec_2 = s43.w(_stmt_6, "durationSec");
                        int _columnIndexOfcontainer_2 = s43.w(_stmt_6, "container");
                        int _columnIndexOffileName_2 = s43.w(_stmt_6, "fileName");
                        int _columnIndexOfstorageDir_2 = s43.w(_stmt_6, "storageDir");
                        int _columnIndexOfwrappedKey_2 = s43.w(_stmt_6, "wrappedKey");
                        int _columnIndexOfiv_2 = s43.w(_stmt_6, "iv");
                        int _columnIndexOfstatus_2 = s43.w(_stmt_6, "status");
                        int _columnIndexOferror_2 = s43.w(_stmt_6, "error");
                        int _columnIndexOfsizeBytes_2 = s43.w(_stmt_6, "sizeBytes");
                        int _columnIndexOfbytesDone_2 = s43.w(_stmt_6, "bytesDone");
                        int _columnIndexOfcreatedAt_2 = s43.w(_stmt_6, "createdAt");
                        int _columnIndexOfcompletedAt_2 = s43.w(_stmt_6, "completedAt");
                        int _columnIndexOfexpiresAt_2 = s43.w(_stmt_6, "expiresAt");
                        int _columnIndexOfqueuePosition_2 = s43.w(_stmt_6, "queuePosition");
                        // Stays null unless step finds a row.
                        final DownloadItem _result_5;
                        // Uses if rather than while because LIMIT 1 allows at most one row, and
                        // only that row is mapped.
                        if (_stmt_6.step()) {
                            final long _tmpId_2;
                            _tmpId_2 = _stmt_6.getLong(_columnIndexOfid_2);
                            final String _tmpKind_2;
                            _tmpKind_2 = _stmt_6.getText(_columnIndexOfkind_2);
                            final long _tmpPlaylistId_2;
                            _tmpPlaylistId_2 = _stmt_6.getLong(_columnIndexOfplaylistId_2);
                            final String _tmpUid_2;
                            _tmpUid_2 = _stmt_6.getText(_columnIndexOfuid_2);
                            final String _tmpTitle_2;
                            _tmpTitle_2 = _stmt_6.getText(_columnIndexOftitle_2);
                            final String _tmpSubtitle_2;
                            // subtitle, seriesKey, season, episode, imageUrl, durationSec,
                            // storageDir, error, completedAt and expiresAt are tested with isNull
                            // and may become null. The other fifteen columns are read directly.
                            if (_stmt_6.isNull(_columnIndexOfsubtitle_2)) {
                                _tmpSubtitle_2 = null;
                            } else {
                                _tmpSubtitle_2 = _stmt_6.getText(_columnIndexOfsubtitle_2);
                            }
                            final String _tmpSourceKey_2;
                            _tmpSourceKey_2 = _stmt_6.getText(_columnIndexOfsourceKey_2);
                            final String _tmpSeriesKey_2;
                            if (_stmt_6.isNull(_columnIndexOfseriesKey_2)) {
                                _tmpSeriesKey_2 = null;
                            } else {
                                _tmpSeriesKey_2 = _stmt_6.getText(_columnIndexOfseriesKey_2);
                            }
                            final Integer _tmpSeason_2;
                            if (_stmt_6.isNull(_columnIndexOfseason_2)) {
                                _tmpSeason_2 = null;
                            } else {
                                // season, episode and durationSec are narrowed from long to int
                                // and boxed, so a NULL column can map to null.
                                _tmpSeason_2 = (int) (_stmt_6.getLong(_columnIndexOfseason_2));
                            }
                            final Integer _tmpEpisode_2;
                            if (_stmt_6.isNull(_columnIndexOfepisode_2)) {
                                _tmpEpisode_2 = null;
                            } else {
                                _tmpEpisode_2 = (int) (_stmt_6.getLong(_columnIndexOfepisode_2));
                            }
                            final String _tmpImageUrl_2;
                            if (_stmt_6.isNull(_columnIndexOfimageUrl_2)) {
                                _tmpImageUrl_2 = null;
                            } else {
                                _tmpImageUrl_2 = _stmt_6.getText(_columnIndexOfimageUrl_2);
                            }
                            final Integer _tmpDurationSec_2;
                            if (_stmt_6.isNull(_columnIndexOfdurationSec_2)) {
                                _tmpDurationSec_2 = null;
                            } else {
                                _tmpDurationSec_2 = (int) (_stmt_6.getLong(_columnIndexOfdurationSec_2));
                            }
                            final String _tmpContainer_2;
                            _tmpContainer_2 = _stmt_6.getText(_columnIndexOfcontainer_2);
                            final String _tmpFileName_2;
                            _tmpFileName_2 = _stmt_6.getText(_columnIndexOffileName_2);
                            final String _tmpStorageDir_2;
                            if (_stmt_6.isNull(_columnIndexOfstorageDir_2)) {
                                _tmpStorageDir_2 = null;
                            } else {
                                _tmpStorageDir_2 = _stmt_6.getText(_columnIndexOfstorageDir_2);
                            }
                            final String _tmpWrappedKey_2;
                            // wrappedKey and iv are read as text with no isNull check, in the same
                            // way as kind, uid and title.
                            _tmpWrappedKey_2 = _stmt_6.getText(_columnIndexOfwrappedKey_2);
                            final String _tmpIv_2;
                            _tmpIv_2 = _stmt_6.getText(_columnIndexOfiv_2);
                            final String _tmpStatus_2;
                            _tmpStatus_2 = _stmt_6.getText(_columnIndexOfstatus_2);
                            final String _tmpError_2;
                            if (_stmt_6.isNull(_columnIndexOferror_2)) {
                                _tmpError_2 = null;
                            } else {
                                _tmpError_2 = _stmt_6.getText(_columnIndexOferror_2);
                            }
                            final long _tmpSizeBytes_2;
                            _tmpSizeBytes_2 = _stmt_6.getLong(_columnIndexOfsizeBytes_2);
                            final long _tmpBytesDone_2;
                            _tmpBytesDone_2 = _stmt_6.getLong(_columnIndexOfbytesDone_2);
                            final long _tmpCreatedAt_2;
                            _tmpCreatedAt_2 = _stmt_6.getLong(_columnIndexOfcreatedAt_2);
                            final Long _tmpCompletedAt_2;
                            if (_stmt_6.isNull(_columnIndexOfcompletedAt_2)) {
                                _tmpCompletedAt_2 = null;
                            } else {
                                // completedAt and expiresAt keep the full long width and are boxed
                                // as Long, so NULL maps to null.
                                _tmpCompletedAt_2 = _stmt_6.getLong(_columnIndexOfcompletedAt_2);
                            }
                            final Long _tmpExpiresAt_2;
                            if (_stmt_6.isNull(_columnIndexOfexpiresAt_2)) {
                                _tmpExpiresAt_2 = null;
                            } else {
                                _tmpExpiresAt_2 = _stmt_6.getLong(_columnIndexOfexpiresAt_2);
                            }
                            final long _tmpQueuePosition_2;
                            _tmpQueuePosition_2 = _stmt_6.getLong(_columnIndexOfqueuePosition_2);
                            // The 25 arguments follow the column lookup order above. Swapping two
                            // of the same type, such as sizeBytes and bytesDone or wrappedKey and
                            // iv, would still compile, so the order has to be kept by hand.
                            _result_5 = new DownloadItem(_tmpId_2,_tmpKind_2,_tmpPlaylistId_2,_tmpUid_2,_tmpTitle_2,_tmpSubtitle_2,_tmpSourceKey_2,_tmpSeriesKey_2,_tmpSeason_2,_tmpEpisode_2,_tmpImageUrl_2,_tmpDurationSec_2,_tmpContainer_2,_tmpFileName_2,_tmpStorageDir_2,_tmpWrappedKey_2,_tmpIv_2,_tmpStatus_2,_tmpError_2,_tmpSizeBytes_2,_tmpBytesDone_2,_tmpCreatedAt_2,_tmpCompletedAt_2,_tmpExpiresAt_2,_tmpQueuePosition_2);
                        } else {
                            _result_5 = null;
                        }
                        return _result_5;
                    } finally {
                        // Closes the statement whether a row was found, no row was found, or a
                        // read threw.
                        _stmt_6.close();
                    }
                case 24:
                    SqlDatabase sqlDto8 = (SqlDatabase) obj;
                    sqlDto8.getClass();
                    // Lists every download with READY rows placed last: the CASE gives READY 1 and
                    // every other status 0, and queuePosition orders rows within each group.
                    // Example: A READY at 1, B QUEUED at 5 and C DOWNLOADING at 2 come out as C,
                    // B, A.
                    SqlStatement _stmt_7 = sqlDto8.rawQuery("SELECT * FROM downloads ORDER BY CASE status WHEN 'READY' THEN 1 ELSE 0 END, queuePosition");
                    try {
                        int _columnIndexOfid_3 = s43.w(_stmt_7, "id");
                        int _columnIndexOfkind_3 = s43.w(_stmt_7, "kind");
                        int _columnIndexOfplaylistId_3 = s43.w(_stmt_7, "playlistId");
                        int _columnIndexOfuid_3 = s43.w(_stmt_7, "uid");
                        int _columnIndexOftitle_3 = s43.w(_stmt_7, "title");
                        int _columnIndexOfsubtitle_3 = s43.w(_stmt_7, "subtitle");
                        int _columnIndexOfsourceKey_3 = s43.w(_stmt_7, "sourceKey");
                        int _columnIndexOfseriesKey_3 = s43.w(_stmt_7, "seriesKey");
                        int _columnIndexOfseason_3 = s43.w(_stmt_7, "season");
                        int _columnIndexOfepisode_3 = s43.w(_stmt_7, "episode");
                        int _columnIndexOfimageUrl_3 = s43.w(_stmt_7, "imageUrl");
                        int _columnIndexOfdurationSec_3 = s43.w(_stmt_7, "durationSec");
                        int _columnIndexOfcontainer_3 = s43.w(_stmt_7, "container");
                        int _columnIndexOffileName_3 = s43.w(_stmt_7, "fileName");
                        int _columnIndexOfstorageDir_3 = s43.w(_stmt_7, "storageDir");
                        int _columnIndexOfwrappedKey_3 = s43.w(_stmt_7, "wrappedKey");
                        int _columnIndexOfiv_3 = s43.w(_stmt_7, "iv");
                        int _columnIndexOfstatus_3 = s43.w(_stmt_7, "status");
                        int _columnIndexOferror_3 = s43.w(_stmt_7, "error");
                        int _columnIndexOfsizeBytes_3 = s43.w(_stmt_7, "sizeBytes");
                        int _columnIndexOfbytesDone_3 = s43.w(_stmt_7, "bytesDone");
                        int _columnIndexOfcreatedAt_3 = s43.w(_stmt_7, "createdAt");
                        int _columnIndexOfcompletedAt_3 = s43.w(_stmt_7, "completedAt");
                        int _columnIndexOfexpiresAt_3 = s43.w(_stmt_7, "expiresAt");
                        int _columnIndexOfqueuePosition_3 = s43.w(_stmt_7, "queuePosition");
                        // An empty table gives an empty list, never null.
                        ArrayList _result_6 = new ArrayList();
                        // One DownloadItem per row, appended in query order, so the READY-last
                        // ordering carries over into the list.
                        while (_stmt_7.step()) {
                            DownloadItem _item_2;
                            final long _tmpId_3;
                            _tmpId_3 = _stmt_7.getLong(_columnIndexOfid_3);
                            final String _tmpKind_3;
                            _tmpKind_3 = _stmt_7.getText(_columnIndexOfkind_3);
                            final long _tmpPlaylistId_3;
                            _tmpPlaylistId_3 = _stmt_7.getLong(_columnIndexOfplaylistId_3);
                            final String _tmpUid_3;
                            _tmpUid_3 = _stmt_7.getText(_columnIndexOfuid_3);
                            final String _tmpTitle_3;
                            _tmpTitle_3 = _stmt_7.getText(_columnIndexOftitle_3);
                            final String _tmpSubtitle_3;
                            // Nullable columns are tested with isNull exactly as in case 23.
                            if (_stmt_7.isNull(_columnIndexOfsubtitle_3)) {
                                _tmpSubtitle_3 = null;
                            } else {
                                _tmpSubtitle_3 = _stmt_7.getText(_columnIndexOfsubtitle_3);
                            }
                            final String _tmpSourceKey_3;
                            _tmpSourceKey_3 = _stmt_7.getText(_columnIndexOfsourceKey_3);
                            final String _tmpSeriesKey_3;
                            if (_stmt_7.isNull(_columnIndexOfseriesKey_3)) {
                                _tmpSeriesKey_3 = null;
                            } else {
                                _tmpSeriesKey_3 = _stmt_7.getText(_columnIndexOfseriesKey_3);
                            }
                            final Integer _tmpSeason_3;
                            if (_stmt_7.isNull(_columnIndexOfseason_3)) {
                                _tmpSeason_3 = null;
                            } else {
                                _tmpSeason_3 = (int) (_stmt_7.getLong(_columnIndexOfseason_3));
                            }
                            final Integer _tmpEpisode_3;
                            if (_stmt_7.isNull(_columnIndexOfepisode_3)) {
                                _tmpEpisode_3 = null;
                            } else {
                                _tmpEpisode_3 = (int) (_stmt_7.getLong(_columnIndexOfepisode_3));
                            }
                            final String _tmpImageUrl_3;
                            if (_stmt_7.isNull(_columnIndexOfimageUrl_3)) {
                                _tmpImageUrl_3 = null;
                            } else {
                                _tmpImageUrl_3 = _stmt_7.getText(_columnIndexOfimageUrl_3);
                            }
                            final Integer _tmpDurationSec_3;
                            if (_stmt_7.isNull(_columnIndexOfdurationSec_3)) {
                                _tmpDurationSec_3 = null;
                            } else {
                                _tmpDurationSec_3 = (int) (_stmt_7.getLong(_columnIndexOfdurationSec_3));
                            }
                            final String _tmpContainer_3;
                            _tmpContainer_3 = _stmt_7.getText(_columnIndexOfcontainer_3);
                            final String _tmpFileName_3;
                            _tmpFileName_3 = _stmt_7.getText(_columnIndexOffileName_3);
                            final String _tmpStorageDir_3;
                            if (_stmt_7.isNull(_columnIndexOfstorageDir_3)) {
                                _tmpStorageDir_3 = null;
                            } else {
                                _tmpStorageDir_3 = _stmt_7.getText(_columnIndexOfstorageDir_3);
                            }
                            final String _tmpWrappedKey_3;
                            _tmpWrappedKey_3 = _stmt_7.getText(_columnIndexOfwrappedKey_3);
                            final String _tmpIv_3;
                            _tmpIv_3 = _stmt_7.getText(_columnIndexOfiv_3);
                            final String _tmpStatus_3;
                            _tmpStatus_3 = _stmt_7.getText(_columnIndexOfstatus_3);
                            final String _tmpError_3;
                            if (_stmt_7.isNull(_columnIndexOferror_3)) {
                                _tmpError_3 = null;
                            } else {
                                _tmpError_3 = _stmt_7.getText(_columnIndexOferror_3);
                            }
                            final long _tmpSizeBytes_3;
                            _tmpSizeBytes_3 = _stmt_7.getLong(_columnIndexOfsizeBytes_3);
                            final long _tmpBytesDone_3;
                            _tmpBytesDone_3 = _stmt_7.getLong(_columnIndexOfbytesDone_3);
                            final long _tmpCreatedAt_3;
                            _tmpCreatedAt_3 = _stmt_7.getLong(_columnIndexOfcreatedAt_3);
                            final Long _tmpCompletedAt_3;
                            if (_stmt_7.isNull(_columnIndexOfcompletedAt_3)) {
                                _tmpCompletedAt_3 = null;
                            } else {
                                _tmpCompletedAt_3 = _stmt_7.getLong(_columnIndexOfcompletedAt_3);
                            }
                            final Long _tmpExpiresAt_3;
                            if (_stmt_7.isNull(_columnIndexOfexpiresAt_3)) {
                                _tmpExpiresAt_3 = null;
                            } else {
                                _tmpExpiresAt_3 = _stmt_7.getLong(_columnIndexOfexpiresAt_3);
                            }
                            final long _tmpQueuePosition_3;
                            _tmpQueuePosition_3 = _stmt_7.getLong(_columnIndexOfqueuePosition_3);
                            // Built from the current row with the same 25-argument order as case
                            // 23.
                            _item_2 = new DownloadItem(_tmpId_3,_tmpKind_3,_tmpPlaylistId_3,_tmpUid_3,_tmpTitle_3,_tmpSubtitle_3,_tmpSourceKey_3,_tmpSeriesKey_3,_tmpSeason_3,_tmpEpisode_3,_tmpImageUrl_3,_tmpDurationSec_3,_tmpContainer_3,_tmpFileName_3,_tmpStorageDir_3,_tmpWrappedKey_3,_tmpIv_3,_tmpStatus_3,_tmpError_3,_tmpSizeBytes_3,_tmpBytesDone_3,_tmpCreatedAt_3,_tmpCompletedAt_3,_tmpExpiresAt_3,_tmpQueuePosition_3);
                            _result_6.add(_item_2);
                        }
                        return _result_6;
                    } finally {
                        _stmt_7.close();
                    }
                case 25:
                    SqlDatabase sqlDto9 = (SqlDatabase) obj;
                    sqlDto9.getClass();
                    // Every download in plain queuePosition order, whatever its status. A, B and C
                    // from the case 24 example come out as A, C, B.
                    SqlStatement _stmt_8 = sqlDto9.rawQuery("SELECT * FROM downloads ORDER BY queuePosition");
                    try {
                        int _columnIndexOfid_4 = s43.w(_stmt_8, "id");
                        int _columnIndexOfkind_4 = s43.w(_stmt_8, "kind");
                        int _columnIndexOfplaylistId_4 = s43.w(_stmt_8, "playlistId");
                        int _columnIndexOfuid_4 = s43.w(_stmt_8, "uid");
                        int _columnIndexOftitle_4 = s43.w(_stmt_8, "title");
                        int _columnIndexOfsubtitle_4 = s43.w(_stmt_8, "subtitle");
                        int _columnIndexOfsourceKey_4 = s43.w(_stmt_8, "sourceKey");
                        int _columnIndexOfseriesKey_4 = s43.w(_stmt_8, "seriesKey");
                        int _columnIndexOfseason_4 = s43.w(_stmt_8, "season");
                        int _columnIndexOfepisode_4 = s43.w(_stmt_8, "episode");
                        int _columnIndexOfimageUrl_4 = s43.w(_stmt_8, "imageUrl");
                        int _columnIndexOfdurationSec_4 = s43.w(_stmt_8, "durationSec");
                        int _columnIndexOfcontainer_4 = s43.w(_stmt_8, "container");
                        int _columnIndexOffileName_4 = s43.w(_stmt_8, "fileName");
                        int _columnIndexOfstorageDir_4 = s43.w(_stmt_8, "storageDir");
                        int _columnIndexOfwrappedKey_4 = s43.w(_stmt_8, "wrappedKey");
                        int _columnIndexOfiv_4 = s43.w(_stmt_8, "iv");
                        int _columnIndexOfstatus_4 = s43.w(_stmt_8, "status");
                        int _columnIndexOferror_4 = s43.w(_stmt_8, "error");
                        int _columnIndexOfsizeBytes_4 = s43.w(_stmt_8, "sizeBytes");
                        int _columnIndexOfbytesDone_4 = s43.w(_stmt_8, "bytesDone");
                        int _columnIndexOfcreatedAt_4 = s43.w(_stmt_8, "createdAt");
                        int _columnIndexOfcompletedAt_4 = s43.w(_stmt_8, "completedAt");
                        int _columnIndexOfexpiresAt_4 = s43.w(_stmt_8, "expiresAt");
                        int _columnIndexOfqueuePosition_4 = s43.w(_stmt_8, "queuePosition");
                        ArrayList _result_7 = new ArrayList();
                        // Same per-row mapping as cases 23 and 24, appended in queuePosition
                        // order.
                        while (_stmt_8.step()) {
                            DownloadItem _item_3;
                            final long _tmpId_4;
                            _tmpId_4 = _stmt_8.getLong(_columnIndexOfid_4);
                            final String _tmpKind_4;
                            _tmpKind_4 = _stmt_8.getText(_columnIndexOfkind_4);
                            final long _tmpPlaylistId_4;
                            _tmpPlaylistId_4 = _stmt_8.getLong(_columnIndexOfplaylistId_4);
                            final String _tmpUid_4;
                            _tmpUid_4 = _stmt_8.getText(_columnIndexOfuid_4);
                            final String _tmpTitle_4;
                            _tmpTitle_4 = _stmt_8.getText(_columnIndexOftitle_4);
                            final String _tmpSubtitle_4;
                            if (_stmt_8.isNull(_columnIndexOfsubtitle_4)) {
                                _tmpSubtitle_4 = null;
                            } else {
                                _tmpSubtitle_4 = _stmt_8.getText(_columnIndexOfsubtitle_4);
                            }
                            final String _tmpSourceKey_4;
                            _tmpSourceKey_4 = _stmt_8.getText(_columnIndexOfsourceKey_4);
                            final String _tmpSeriesKey_4;
                            if (_stmt_8.isNull(_columnIndexOfseriesKey_4)) {
                                _tmpSeriesKey_4 = null;
                            } else {
                                _tmpSeriesKey_4 = _stmt_8.getText(_columnIndexOfseriesKey_4);
                            }
                            final Integer _tmpSeason_4;
                            if (_stmt_8.isNull(_columnIndexOfseason_4)) {
                                _tmpSeason_4 = null;
                            } else {
                                _tmpSeason_4 = (int) (_stmt_8.getLong(_columnIndexOfseason_4));
                            }
                            final Integer _tmpEpisode_4;
                            if (_stmt_8.isNull(_columnIndexOfepisode_4)) {
                                _tmpEpisode_4 = null;
                            } else {
                                _tmpEpisode_4 = (int) (_stmt_8.getLong(_columnIndexOfepisode_4));
                            }
                            final String _tmpImageUrl_4;
                            if (_stmt_8.isNull(_columnIndexOfimageUrl_4)) {
                                _tmpImageUrl_4 = null;
                            } else {
                                _tmpImageUrl_4 = _stmt_8.getText(_columnIndexOfimageUrl_4);
                            }
                            final Integer _tmpDurationSec_4;
                            if (_stmt_8.isNull(_columnIndexOfdurationSec_4)) {
                                _tmpDurationSec_4 = null;
                            } else {
                                _tmpDurationSec_4 = (int) (_stmt_8.getLong(_columnIndexOfdurationSec_4));
                            }
                            final String _tmpContainer_4;
                            _tmpContainer_4 = _stmt_8.getText(_columnIndexOfcontainer_4);
                            final String _tmpFileName_4;
                            _tmpFileName_4 = _stmt_8.getText(_columnIndexOffileName_4);
                            final String _tmpStorageDir_4;
                            if (_stmt_8.isNull(_columnIndexOfstorageDir_4)) {
                                _tmpStorageDir_4 = null;
                            } else {
                                _tmpStorageDir_4 = _stmt_8.getText(_columnIndexOfstorageDir_4);
                            }
                            final String _tmpWrappedKey_4;
                            _tmpWrappedKey_4 = _stmt_8.getText(_columnIndexOfwrappedKey_4);
                            final String _tmpIv_4;
                            _tmpIv_4 = _stmt_8.getText(_columnIndexOfiv_4);
                            final String _tmpStatus_4;
                            _tmpStatus_4 = _stmt_8.getText(_columnIndexOfstatus_4);
                            final String _tmpError_4;
                            if (_stmt_8.isNull(_columnIndexOferror_4)) {
                                _tmpError_4 = null;
                            } else {
                                _tmpError_4 = _stmt_8.getText(_columnIndexOferror_4);
                            }
                            final long _tmpSizeBytes_4;
                            _tmpSizeBytes_4 = _stmt_8.getLong(_columnIndexOfsizeBytes_4);
                            final long _tmpBytesDone_4;
                            _tmpBytesDone_4 = _stmt_8.getLong(_columnIndexOfbytesDone_4);
                            final long _tmpCreatedAt_4;
                            _tmpCreatedAt_4 = _stmt_8.getLong(_columnIndexOfcreatedAt_4);
                            final Long _tmpCompletedAt_4;
                            if (_stmt_8.isNull(_columnIndexOfcompletedAt_4)) {
                                _tmpCompletedAt_4 = null;
                            } else {
                                _tmpCompletedAt_4 = _stmt_8.getLong(_columnIndexOfcompletedAt_4);
                            }
                            final Long _tmpExpiresAt_4;
                            if (_stmt_8.isNull(_columnIndexOfexpiresAt_4)) {
                                _tmpExpiresAt_4 = null;
                            } else {
                                _tmpExpiresAt_4 = _stmt_8.getLong(_columnIndexOfexpiresAt_4);
                            }
                            final long _tmpQueuePosition_4;
                            _tmpQueuePosition_4 = _stmt_8.getLong(_columnIndexOfqueuePosition_4);
                            // Same argument order as case 23; a change to DownloadItem's
                            // constructor has to be made in all four download branches.
                            _item_3 = new DownloadItem(_tmpId_4,_tmpKind_4,_tmpPlaylistId_4,_tmpUid_4,_tmpTitle_4,_tmpSubtitle_4,_tmpSourceKey_4,_tmpSeriesKey_4,_tmpSeason_4,_tmpEpisode_4,_tmpImageUrl_4,_tmpDurationSec_4,_tmpContainer_4,_tmpFileName_4,_tmpStorageDir_4,_tmpWrappedKey_4,_tmpIv_4,_tmpStatus_4,_tmpError_4,_tmpSizeBytes_4,_tmpBytesDone_4,_tmpCreatedAt_4,_tmpCompletedAt_4,_tmpExpiresAt_4,_tmpQueuePosition_4);
                            _result_7.add(_item_3);
                        }
                        return _result_7;
                    } finally {
                        _stmt_8.close();
                    }
                case 26:
                    SqlDatabase sqlDto10 = (SqlDatabase) obj;
                    sqlDto10.getClass();
                    // Only READY downloads. With no ORDER BY, the list follows whatever order
                    // SQLite returns the rows in.
                    SqlStatement _stmt_9 = sqlDto10.rawQuery("SELECT * FROM downloads WHERE status = 'READY'");
                    try {
                        int _columnIndexOfid_5 = s43.w(_stmt_9, "id");
                        int _columnIndexOfkind_5 = s43.w(_stmt_9, "kind");
                        int _columnIndexOfplaylistId_5 = s43.w(_stmt_9, "playlistId");
                        int _columnIndexOfuid_5 = s43.w(_stmt_9, "uid");
                        int _columnIndexOftitle_5 = s43.w(_stmt_9, "title");
                        int _columnIndexOfsubtitle_5 = s43.w(_stmt_9, "subtitle");
                        int _columnIndexOfsourceKey_5 = s43.w(_stmt_9, "sourceKey");
                        int _columnIndexOfseriesKey_5 = s43.w(_stmt_9, "seriesKey");
                        int _columnIndexOfseason_5 = s43.w(_stmt_9, "season");
                        int _columnIndexOfepisode_5 = s43.w(_stmt_9, "episode");
                        int _columnIndexOfimageUrl_5 = s43.w(_stmt_9, "imageUrl");
                        int _columnIndexOfdurationSec_5 = s43.w(_stmt_9, "durationSec");
                        int _columnIndexOfcontainer_5 = s43.w(_stmt_9, "container");
                        int _columnIndexOffileName_5 = s43.w(_stmt_9, "fileName");
                        int _columnIndexOfstorageDir_5 = s43.w(_stmt_9, "storageDir");
                        int _columnIndexOfwrappedKey_5 = s43.w(_stmt_9, "wrappedKey");
                        int _columnIndexOfiv_5 = s43.w(_stmt_9, "iv");
                        int _columnIndexOfstatus_5 = s43.w(_stmt_9, "status");
                        int _columnIndexOferror_5 = s43.w(_stmt_9, "error");
                        int _columnIndexOfsizeBytes_5 = s43.w(_stmt_9, "sizeBytes");
                        int _columnIndexOfbytesDone_5 = s43.w(_stmt_9, "bytesDone");
                        int _columnIndexOfcreatedAt_5 = s43.w(_stmt_9, "createdAt");
                        int _columnIndexOfcompletedAt_5 = s43.w(_stmt_9, "completedAt");
                        int _columnIndexOfexpiresAt_5 = s43.w(_stmt_9, "expiresAt");
                        int _columnIndexOfqueuePosition_5 = s43.w(_stmt_9, "queuePosition");
                        ArrayList _result_8 = new ArrayList();
                        // Same per-row mapping as the other download branches; no READY rows gives
                        // an empty list.
                        while (_stmt_9.step()) {
                            DownloadItem _item_4;
                            final long _tmpId_5;
                            _tmpId_5 = _stmt_9.getLong(_columnIndexOfid_5);
                            final String _tmpKind_5;
                            _tmpKind_5 = _stmt_9.getText(_columnIndexOfkind_5);
                            final long _tmpPlaylistId_5;
                            _tmpPlaylistId_5 = _stmt_9.getLong(_columnIndexOfplaylistId_5);
                            final String _tmpUid_5;
                            _tmpUid_5 = _stmt_9.getText(_columnIndexOfuid_5);
                            final String _tmpTitle_5;
                            _tmpTitle_5 = _stmt_9.getText(_columnIndexOftitle_5);
                            final String _tmpSubtitle_5;
                            if (_stmt_9.isNull(_columnIndexOfsubtitle_5)) {
                                _tmpSubtitle_5 = null;
                            } else {
                                _tmpSubtitle_5 = _stmt_9.getText(_columnIndexOfsubtitle_5);
                            }
                            final String _tmpSourceKey_5;
                            _tmpSourceKey_5 = _stmt_9.getText(_columnIndexOfsourceKey_5);
                            final String _tmpSeriesKey_5;
                            if (_stmt_9.isNull(_columnIndexOfseriesKey_5)) {
                                _tmpSeriesKey_5 = null;
                            } else {
                                _tmpSeriesKey_5 = _stmt_9.getText(_columnIndexOfseriesKey_5);
                            }
                            final Integer _tmpSeason_5;
                            if (_stmt_9.isNull(_columnIndexOfseason_5)) {
                                _tmpSeason_5 = null;
                            } else {
                                _tmpSeason_5 = (int) (_stmt_9.getLong(_columnIndexOfseason_5));
                            }
                            final Integer _tmpEpisode_5;
                            if (_stmt_9.isNull(_columnIndexOfepisode_5)) {
                                _tmpEpisode_5 = null;
                            } else {
                                _tmpEpisode_5 = (int) (_stmt_9.getLong(_columnIndexOfepisode_5));
                            }
                            final String _tmpImageUrl_5;
                            if (_stmt_9.isNull(_columnIndexOfimageUrl_5)) {
                                _tmpImageUrl_5 = null;
                            } else {
                                _tmpImageUrl_5 = _stmt_9.getText(_columnIndexOfimageUrl_5);
                            }
                            final Integer _tmpDurationSec_5;
                            if (_stmt_9.isNull(_columnIndexOfdurationSec_5)) {
                                _tmpDurationSec_5 = null;
                            } else {
                                _tmpDurationSec_5 = (int) (_stmt_9.getLong(_columnIndexOfdurationSec_5));
                            }
                            final String _tmpContainer_5;
                            _tmpContainer_5 = _stmt_9.getText(_columnIndexOfcontainer_5);
                            final String _tmpFileName_5;
                            _tmpFileName_5 = _stmt_9.getText(_columnIndexOffileName_5);
                            final String _tmpStorageDir_5;
                            if (_stmt_9.isNull(_columnIndexOfstorageDir_5)) {
                                _tmpStorageDir_5 = null;
                            } else {
                                _tmpStorageDir_5 = _stmt_9.getText(_columnIndexOfstorageDir_5);
                            }
                            final String _tmpWrappedKey_5;
                            _tmpWrappedKey_5 = _stmt_9.getText(_columnIndexOfwrappedKey_5);
                            final String _tmpIv_5;
                            _tmpIv_5 = _stmt_9.getText(_columnIndexOfiv_5);
                            final String _tmpStatus_5;
                            _tmpStatus_5 = _stmt_9.getText(_columnIndexOfstatus_5);
                            final String _tmpError_5;
                            if (_stmt_9.isNull(_columnIndexOferror_5)) {
                                _tmpError_5 = null;
                            } else {
                                _tmpError_5 = _stmt_9.getText(_columnIndexOferror_5);
                            }
                            final long _tmpSizeBytes_5;
                            _tmpSizeBytes_5 = _stmt_9.getLong(_columnIndexOfsizeBytes_5);
                            final long _tmpBytesDone_5;
                            _tmpBytesDone_5 = _stmt_9.getLong(_columnIndexOfbytesDone_5);
                            final long _tmpCreatedAt_5;
                            _tmpCreatedAt_5 = _stmt_9.getLong(_columnIndexOfcreatedAt_5);
                            final Long _tmpCompletedAt_5;
                            if (_stmt_9.isNull(_columnIndexOfcompletedAt_5)) {
                                _tmpCompletedAt_5 = null;
                            } else {
                                _tmpCompletedAt_5 = _stmt_9.getLong(_columnIndexOfcompletedAt_5);
                            }
                            final Long _tmpExpiresAt_5;
                            if (_stmt_9.isNull(_columnIndexOfexpiresAt_5)) {
                                _tmpExpiresAt_5 = null;
                            } else {
                                _tmpExpiresAt_5 = _stmt_9.getLong(_columnIndexOfexpiresAt_5);
                            }
                            final long _tmpQueuePosition_5;
                            _tmpQueuePosition_5 = _stmt_9.getLong(_columnIndexOfqueuePosition_5);
                            // Same argument order as case 23.
                            _item_4 = new DownloadItem(_tmpId_5,_tmpKind_5,_tmpPlaylistId_5,_tmpUid_5,_tmpTitle_5,_tmpSubtitle_5,_tmpSourceKey_5,_tmpSeriesKey_5,_tmpSeason_5,_tmpEpisode_5,_tmpImageUrl_5,_tmpDurationSec_5,_tmpContainer_5,_tmpFileName_5,_tmpStorageDir_5,_tmpWrappedKey_5,_tmpIv_5,_tmpStatus_5,_tmpError_5,_tmpSizeBytes_5,_tmpBytesDone_5,_tmpCreatedAt_5,_tmpCompletedAt_5,_tmpExpiresAt_5,_tmpQueuePosition_5);
                            _result_8.add(_item_4);
                        }
                        return _result_8;
                    } finally {
                        _stmt_9.close();
                    }
                case 27:
                    // Returns false for every String. A null argument also gives false because
                    // casting null succeeds; any non-String argument throws ClassCastException.
                    obj = (String) obj;
                    return Boolean.FALSE;
                case 28:
                    SqlDatabase sqlDto11 = (SqlDatabase) obj;
                    sqlDto11.getClass();
                    // Loads every EPG source ordered by priority, with id breaking ties. Example:
                    // priority 1 id 7 comes before priority 1 id 9, which comes before priority 2
                    // id 3.
                    SqlStatement _stmt_10 = sqlDto11.rawQuery("SELECT * FROM epg_sources ORDER BY priority, id");
                    try {
                        int _columnIndexOfid_6 = s43.w(_stmt_10, "id");
                        int _columnIndexOfname_1 = s43.w(_stmt_10, "name");
                        int _columnIndexOfurl_1 = s43.w(_stmt_10, "url");
                        int _columnIndexOfenabled_1 = s43.w(_stmt_10, "enabled");
                        int _columnIndexOfpriority_1 = s43.w(_stmt_10, "priority");
                        int _columnIndexOftimeOffsetMinutes_1 = s43.w(_stmt_10, "timeOffsetMinutes");
                        int _columnIndexOffullScan_1 = s43.w(_stmt_10, "fullScan");
                        int _columnIndexOflastUpdatedAt_1 = s43.w(_stmt_10, "lastUpdatedAt");
                        int _columnIndexOflastError_1 = s43.w(_stmt_10, "lastError");
                        int _columnIndexOflastChannelCount_1 = s43.w(_stmt_10, "lastChannelCount");
                        int _columnIndexOflastProgrammeCount_1 = s43.w(_stmt_10, "lastProgrammeCount");
                        int _columnIndexOfactiveGeneration_1 = s43.w(_stmt_10, "activeGeneration");
                        ArrayList _result_9 = new ArrayList();
                        // One EpgSource per row in that priority-then-id order; an empty table
                        // gives an empty list.
                        while (_stmt_10.step()) {
                            EpgSource _item_5;
                            final long _tmpId_6;
                            _tmpId_6 = _stmt_10.getLong(_columnIndexOfid_6);
                            final String _tmpName_1;
                            _tmpName_1 = _stmt_10.getText(_columnIndexOfname_1);
                            final String _tmpUrl_1;
                            _tmpUrl_1 = _stmt_10.getText(_columnIndexOfurl_1);
                            final boolean _tmpEnabled_1;
                            final int _tmp_4;
                            // enabled and fullScan are stored as integers, and any nonzero value
                            // after narrowing to int means true.
                            _tmp_4 = (int) (_stmt_10.getLong(_columnIndexOfenabled_1));
                            _tmpEnabled_1 = _tmp_4 != 0;
                            final int _tmpPriority_1;
                            _tmpPriority_1 = (int) (_stmt_10.getLong(_columnIndexOfpriority_1));
                            final int _tmpTimeOffsetMinutes_1;
                            _tmpTimeOffsetMinutes_1 = (int) (_stmt_10.getLong(_columnIndexOftimeOffsetMinutes_1));
                            final boolean _tmpFullScan_1;
                            final int _tmp_5;
                            _tmp_5 = (int) (_stmt_10.getLong(_columnIndexOffullScan_1));
                            _tmpFullScan_1 = _tmp_5 != 0;
                            final Long _tmpLastUpdatedAt_1;
                            // lastUpdatedAt and lastError are tested with isNull and may become
                            // null. The two counts and activeGeneration are read without an isNull
                            // check.
                            if (_stmt_10.isNull(_columnIndexOflastUpdatedAt_1)) {
                                _tmpLastUpdatedAt_1 = null;
                            } else {
                                _tmpLastUpdatedAt_1 = _stmt_10.getLong(_columnIndexOflastUpdatedAt_1);
                            }
                            final String _tmpLastError_1;
                            if (_stmt_10.isNull(_columnIndexOflastError_1)) {
                                _tmpLastError_1 = null;
                            } else {
                                _tmpLastError_1 = _stmt_10.getText(_columnIndexOflastError_1);
                            }
                            final int _tmpLastChannelCount_1;
                            // The channel and programme counts are narrowed to int, while
                            // activeGeneration keeps its long width.
                            _tmpLastChannelCount_1 = (int) (_stmt_10.getLong(_columnIndexOflastChannelCount_1));
                            final int _tmpLastProgrammeCount_1;
                            _tmpLastProgrammeCount_1 = (int) (_stmt_10.getLong(_columnIndexOflastProgrammeCount_1));
                            final long _tmpActiveGeneration_1;
                            _tmpActiveGeneration_1 = _stmt_10.getLong(_columnIndexOfactiveGeneration_1);
                            // Arguments follow the column lookup order above.
                            _item_5 = new EpgSource(_tmpId_6,_tmpName_1,_tmpUrl_1,_tmpEnabled_1,_tmpPriority_1,_tmpTimeOffsetMinutes_1,_tmpFullScan_1,_tmpLastUpdatedAt_1,_tmpLastError_1,_tmpLastChannelCount_1,_tmpLastProgrammeCount_1,_tmpActiveGeneration_1);
                            _result_9.add(_item_5);
                        }
                        return _result_9;
                    } finally {
                        _stmt_10.close();
                    }
                // Reached by every code outside 0 to 28. It deletes all rows of programmes in one
                // statement, with no filter, and returns Unit.
                default:
                    SqlDatabase sqlDto12 = (SqlDatabase) obj;
                    sqlDto12.getClass();
                    SqlStatement _stmt_11 = sqlDto12.rawQuery("DELETE FROM programmes");
                    try {
                        // One step executes the DELETE; it produces no result rows to read.
                        _stmt_11.step();
                        return Unit.INSTANCE;
                    } finally {
                        _stmt_11.close();
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so the throw keyword only tells the compiler that this
            // path ends. The throwable reaches the caller unwrapped, including a
            // ClassCastException or NullPointerException raised by a branch.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the statement API without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable is rethrown as it
        // is, without a wrapper.
        throw (T) thrown;
    }
}
