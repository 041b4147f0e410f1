/*
 * Applies one operation, chosen by the opcode byte, to the single input that nt0's method a
 * receives, using the argument string fixed at construction. Opcodes 2 to 8 and 10 treat the input
 * as an eg2, open a gg2 statement for a fixed SQL text, and close it in a finally block after
 * reading at most the rows they need. Opcodes 0, 1, 9, 11 to 28 and the default instead return a
 * new ChannelEntry, KeyedStore, Profile or AppSettings built from the input, with one value taken
 * from the argument. Both fields are final, so one instance gives the same kind of result on every
 * call. Any failure leaves a through sneakyThrow as the original throwable, not wrapped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

// One-argument function whose behaviour is picked by the opcode; the argument string is bound at construction.
public final class DatabaseAction implements nt0 {
    /**
     * Selects the branch in a. Values 0 through 28 have their own cases, and every other byte
     * value, negatives included, falls to the default branch.
     */
    public final byte opcode;
    /**
     * Used differently per branch: the SQL branches hand it to the statement, case 9 uses it as a
     * map key, and the settings branches store it as is, trim it, lowercase it, or parse it as an
     * int or an enum constant name.
     */
    public final String argument;

    /**
     * Parameters come in the order argument then opcode, the reverse of the field order; because
     * the types differ, a swapped call does not compile.
     */
    public DatabaseAction(String argument, byte opcode) {
        this.opcode = opcode;
        this.argument = argument;
    }

    /**
     * The result type depends on the opcode: a list, a Boolean, a DownloadItem, an EpgSource, a
     * Long, Unit.INSTANCE or a copied record, with null when a lookup finds no row. The input must
     * already be the type its branch casts to; a mismatch throws ClassCastException, which is
     * rethrown like any other failure.
     */
    @Override
    public final Object a(Object input) {
        // The catch covers every branch, so SQL errors, cast failures and number or enum parse
        // failures all reach the caller as the same throwable object, not wrapped in another
        // exception.
        try {
            byte opcode = this.opcode;
            String argument = this.argument;
            switch (opcode) {
                case 0:
                    // isBlank is true for the empty string and for whitespace-only strings such as
                    // "   ". A non-blank argument is passed on untrimmed, so " news " keeps its
                    // spaces.
                    ChannelEntry channelEntry = (ChannelEntry) input;
                    // When the argument is blank, null is passed in its place. The
                    // trailing 47 and 59 in these two copy calls differ with the position the
                    // argument takes.
                    return ChannelEntry.copy(channelEntry, null, null, StringsKt.isBlank(argument) ? null : argument, 47);
                case 1:
                    ChannelEntry channelEntry2 = (ChannelEntry) input;
                    // Same blank-to-null rule as case 0. Here the value goes in the first
                    // replaceable parameter and the third is left null.
                    return ChannelEntry.copy(channelEntry2, StringsKt.isBlank(argument) ? null : argument, null, null, 59);
                case 2:
                    eg2 arg = (eg2) input;
                    // getClass is called only for its side effect: a null input throws
                    // NullPointerException here, before any statement is opened. Cases 3 to 10 use
                    // the same check.
                    arg.getClass();
                    // The statement is closed in the finally block below. That block runs after
                    // the return value is computed and also when an exception escapes, so the
                    // statement is closed on both paths.
                    gg2 stmt = arg.Q("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                    try {
                        stmt.i(argument, 1);
                        ArrayList list = new ArrayList();
                        // K is called before each read, and the loop stops at its first false
                        // return. If K is false at once, an empty list is returned, not null.
                        while (stmt.K()) {
                            list.add(stmt.j(0));
                        }
                        return list;
                    } finally {
                        stmt.close();
                    }
                case 3:
                    eg2 arg2 = (eg2) input;
                    arg2.getClass();
                    // COUNT(*)>0 yields 0 or 1, so the nonzero test below gives true exactly when
                    // at least one dependency row has the argument as prerequisite_id.
                    gg2 stmt2 = arg2.Q("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
                    try {
                        stmt2.i(argument, 1);
                        boolean result = false;
                        // If K returns false, the result stays false, the same answer as a zero
                        // count.
                        if (stmt2.K()) {
                            result = ((int) stmt2.getLong(0)) != 0;
                        }
                        return result;
                    } finally {
                        stmt2.close();
                    }
                case 4:
                    eg2 arg3 = (eg2) input;
                    arg3.getClass();
                    // True only when no dependency row of this work spec points to a prerequisite
                    // whose workspec state differs from 2. A work spec with no dependency rows at
                    // all also gives true, because COUNT(*) is then 0.
                    gg2 stmt3 = arg3.Q("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
                    try {
                        stmt3.i(argument, 1);
                        boolean result2 = false;
                        if (stmt3.K()) {
                            result2 = ((int) stmt3.getLong(0)) != 0;
                        }
                        return result2;
                    } finally {
                        stmt3.close();
                    }
                case 5:
                    eg2 arg4 = (eg2) input;
                    arg4.getClass();
                    // Only the first row is read: K is consulted once, and the result stays null
                    // when K returns false.
                    gg2 stmt4 = arg4.Q("SELECT * FROM downloads WHERE uid = ?");
                    try {
                        stmt4.i(argument, 1);
                        // The index lookups for all 25 columns are done once, before K is called.
                        // The resulting index values, not the column names, are then passed to
                        // getLong, j and isNull.
                        int idIdx = s43.w(stmt4, "id");
                        int kindIdx = s43.w(stmt4, "kind");
                        int playlistIdxCol = s43.w(stmt4, "playlistId");
                        int uidIdx = s43.w(stmt4, "uid");
                        int titleIdx = s43.w(stmt4, "title");
                        int subtitleIdx = s43.w(stmt4, "subtitle");
                        int sourceKeyIdx = s43.w(stmt4, "sourceKey");
                        int seriesKeyIdx = s43.w(stmt4, "seriesKey");
                        int seasonIdx = s43.w(stmt4, "season");
                        int episodeIdx = s43.w(stmt4, "episode");
                        int imageUrlIdx = s43.w(stmt4, "imageUrl");
                        // The column is durationSec, and the value read from it fills the twelfth
                        // DownloadItem parameter, duration.
                        int durationIdx = s43.w(stmt4, "durationSec");
                        int containerIdx = s43.w(stmt4, "container");
                        int fileNameIdx = s43.w(stmt4, "fileName");
                        int storageDirIdx = s43.w(stmt4, "storageDir");
                        int wrappedKeyIdx = s43.w(stmt4, "wrappedKey");
                        int ivIdx = s43.w(stmt4, "iv");
                        int statusIdx = s43.w(stmt4, "status");
                        int errorIdx = s43.w(stmt4, "error");
                        int sizeBytesIdx = s43.w(stmt4, "sizeBytes");
                        int bytesDoneIdx = s43.w(stmt4, "bytesDone");
                        int createdAtIdx = s43.w(stmt4, "createdAt");
                        int completedAtIdx = s43.w(stmt4, "completedAt");
                        int expiresAtIdx = s43.w(stmt4, "expiresAt");
                        int queuePosIdx = s43.w(stmt4, "queuePosition");
                        // Stays null when no row has this uid. This is the only path that returns
                        // null from this branch without an exception.
                        DownloadItem result3 = null;
                        if (stmt4.K()) {
                            long id = stmt4.getLong(idIdx);
                            String kind = stmt4.j(kindIdx);
                            long playlistId = stmt4.getLong(playlistIdxCol);
                            String uid = stmt4.j(uidIdx);
                            String title = stmt4.j(titleIdx);
                            // Ten columns are guarded with isNull and become Java null: subtitle,
                            // seriesKey, season, episode, imageUrl, durationSec, storageDir,
                            // error, completedAt and expiresAt. The other fifteen are read
                            // directly, without that check.
                            String subtitle = stmt4.isNull(subtitleIdx) ? null : stmt4.j(subtitleIdx);
                            String sourceKey = stmt4.j(sourceKeyIdx);
                            String seriesKey = stmt4.isNull(seriesKeyIdx) ? null : stmt4.j(seriesKeyIdx);
                            // Integer columns are read as long and narrowed by an int cast, which
                            // keeps the low 32 bits. For example, a stored 4294967297 becomes 1
                            // and 2147483648 becomes -2147483648.
                            Integer season = stmt4.isNull(seasonIdx) ? null : Integer.valueOf((int) stmt4.getLong(seasonIdx));
                            Integer episode = stmt4.isNull(episodeIdx) ? null : Integer.valueOf((int) stmt4.getLong(episodeIdx));
                            String imageUrl = stmt4.isNull(imageUrlIdx) ? null : stmt4.j(imageUrlIdx);
                            Integer duration = stmt4.isNull(durationIdx) ? null : Integer.valueOf((int) stmt4.getLong(durationIdx));
                            String container = stmt4.j(containerIdx);
                            String fileName = stmt4.j(fileNameIdx);
                            String storageDir = stmt4.isNull(storageDirIdx) ? null : stmt4.j(storageDirIdx);
                            String wrappedKey = stmt4.j(wrappedKeyIdx);
                            String iv = stmt4.j(ivIdx);
                            String status = stmt4.j(statusIdx);
                            String error = stmt4.isNull(errorIdx) ? null : stmt4.j(errorIdx);
                            long sizeBytes = stmt4.getLong(sizeBytesIdx);
                            long bytesDone = stmt4.getLong(bytesDoneIdx);
                            long createdAt = stmt4.getLong(createdAtIdx);
                            Long completedAt = stmt4.isNull(completedAtIdx) ? null : Long.valueOf(stmt4.getLong(completedAtIdx));
                            Long expiresAt = stmt4.isNull(expiresAtIdx) ? null : Long.valueOf(stmt4.getLong(expiresAtIdx));
                            long queuePosition = stmt4.getLong(queuePosIdx);
                            // Constructor arguments follow the same order as the index lookups
                            // above, from id through queuePosition.
                            result3 = new DownloadItem(id, kind, playlistId, uid, title, subtitle, sourceKey, seriesKey, season, episode, imageUrl, duration, container, fileName, storageDir, wrappedKey, iv, status, error, sizeBytes, bytesDone, createdAt, completedAt, expiresAt, queuePosition);
                        }
                        return result3;
                    } finally {
                        stmt4.close();
                    }
                case 6:
                    eg2 arg5 = (eg2) input;
                    arg5.getClass();
                    // Runs the same query, column lookups and mapping as case 5, so for the same
                    // argument and stored row both opcodes build a DownloadItem with the same
                    // field values.
                    gg2 stmt5 = arg5.Q("SELECT * FROM downloads WHERE uid = ?");
                    try {
                        stmt5.i(argument, 1);
                        int idIdx2 = s43.w(stmt5, "id");
                        int kindIdx2 = s43.w(stmt5, "kind");
                        int playlistIdxCol2 = s43.w(stmt5, "playlistId");
                        int uidIdx2 = s43.w(stmt5, "uid");
                        int titleIdx2 = s43.w(stmt5, "title");
                        int subtitleIdx2 = s43.w(stmt5, "subtitle");
                        int sourceKeyIdx2 = s43.w(stmt5, "sourceKey");
                        int seriesKeyIdx2 = s43.w(stmt5, "seriesKey");
                        int seasonIdx2 = s43.w(stmt5, "season");
                        int episodeIdx2 = s43.w(stmt5, "episode");
                        int imageUrlIdx2 = s43.w(stmt5, "imageUrl");
                        int durationIdx2 = s43.w(stmt5, "durationSec");
                        int containerIdx2 = s43.w(stmt5, "container");
                        int fileNameIdx2 = s43.w(stmt5, "fileName");
                        int storageDirIdx2 = s43.w(stmt5, "storageDir");
                        int wrappedKeyIdx2 = s43.w(stmt5, "wrappedKey");
                        int ivIdx2 = s43.w(stmt5, "iv");
                        int statusIdx2 = s43.w(stmt5, "status");
                        int errorIdx2 = s43.w(stmt5, "error");
                        int sizeBytesIdx2 = s43.w(stmt5, "sizeBytes");
                        int bytesDoneIdx2 = s43.w(stmt5, "bytesDone");
                        int createdAtIdx2 = s43.w(stmt5, "createdAt");
                        int completedAtIdx2 = s43.w(stmt5, "completedAt");
                        int expiresAtIdx2 = s43.w(stmt5, "expiresAt");
                        int queuePosIdx2 = s43.w(stmt5, "queuePosition");
                        DownloadItem result4 = null;
                        if (stmt5.K()) {
                            long id2 = stmt5.getLong(idIdx2);
                            String kind2 = stmt5.j(kindIdx2);
                            long playlistId2 = stmt5.getLong(playlistIdxCol2);
                            String uid2 = stmt5.j(uidIdx2);
                            String title2 = stmt5.j(titleIdx2);
                            String subtitle2 = stmt5.isNull(subtitleIdx2) ? null : stmt5.j(subtitleIdx2);
                            String sourceKey2 = stmt5.j(sourceKeyIdx2);
                            String seriesKey2 = stmt5.isNull(seriesKeyIdx2) ? null : stmt5.j(seriesKeyIdx2);
                            Integer season2 = stmt5.isNull(seasonIdx2) ? null : Integer.valueOf((int) stmt5.getLong(seasonIdx2));
                            Integer episode2 = stmt5.isNull(episodeIdx2) ? null : Integer.valueOf((int) stmt5.getLong(episodeIdx2));
                            String imageUrl2 = stmt5.isNull(imageUrlIdx2) ? null : stmt5.j(imageUrlIdx2);
                            Integer duration2 = stmt5.isNull(durationIdx2) ? null : Integer.valueOf((int) stmt5.getLong(durationIdx2));
                            String container2 = stmt5.j(containerIdx2);
                            String fileName2 = stmt5.j(fileNameIdx2);
                            String storageDir2 = stmt5.isNull(storageDirIdx2) ? null : stmt5.j(storageDirIdx2);
                            String wrappedKey2 = stmt5.j(wrappedKeyIdx2);
                            String iv2 = stmt5.j(ivIdx2);
                            String status2 = stmt5.j(statusIdx2);
                            String error2 = stmt5.isNull(errorIdx2) ? null : stmt5.j(errorIdx2);
                            long sizeBytes2 = stmt5.getLong(sizeBytesIdx2);
                            long bytesDone2 = stmt5.getLong(bytesDoneIdx2);
                            long createdAt2 = stmt5.getLong(createdAtIdx2);
                            Long completedAt2 = stmt5.isNull(completedAtIdx2) ? null : Long.valueOf(stmt5.getLong(completedAtIdx2));
                            Long expiresAt2 = stmt5.isNull(expiresAtIdx2) ? null : Long.valueOf(stmt5.getLong(expiresAtIdx2));
                            long queuePosition2 = stmt5.getLong(queuePosIdx2);
                            result4 = new DownloadItem(id2, kind2, playlistId2, uid2, title2, subtitle2, sourceKey2, seriesKey2, season2, episode2, imageUrl2, duration2, container2, fileName2, storageDir2, wrappedKey2, iv2, status2, error2, sizeBytes2, bytesDone2, createdAt2, completedAt2, expiresAt2, queuePosition2);
                        }
                        return result4;
                    } finally {
                        stmt5.close();
                    }
                case 7:
                    eg2 arg6 = (eg2) input;
                    arg6.getClass();
                    // LIMIT 1 caps the result at one row, and only that row is read. Null is
                    // returned when no source has this url.
                    gg2 stmt6 = arg6.Q("SELECT * FROM epg_sources WHERE url = ? LIMIT 1");
                    try {
                        stmt6.i(argument, 1);
                        int idIdx3 = s43.w(stmt6, "id");
                        int nameIdx = s43.w(stmt6, "name");
                        int urlIdx = s43.w(stmt6, "url");
                        int enabledIdx = s43.w(stmt6, "enabled");
                        int priorityIdx = s43.w(stmt6, "priority");
                        int timeOffsetIdx = s43.w(stmt6, "timeOffsetMinutes");
                        int fullScanIdx = s43.w(stmt6, "fullScan");
                        int lastUpdatedAtIdx = s43.w(stmt6, "lastUpdatedAt");
                        int lastErrorIdx = s43.w(stmt6, "lastError");
                        int lastChannelCountIdx = s43.w(stmt6, "lastChannelCount");
                        // The column is lastProgrammeCount, and the value read from it fills the
                        // lastProgramCount local below.
                        int lastProgramCountIdx = s43.w(stmt6, "lastProgrammeCount");
                        int activeGenIdx = s43.w(stmt6, "activeGeneration");
                        EpgSource result5 = null;
                        if (stmt6.K()) {
                            long id3 = stmt6.getLong(idIdx3);
                            String name = stmt6.j(nameIdx);
                            String url = stmt6.j(urlIdx);
                            // enabled and fullScan are stored as integers, and any value that is
                            // nonzero after the int cast reads as true. Because the cast happens
                            // first, a stored 4294967296 narrows to 0 and reads as false.
                            boolean enabled = ((int) stmt6.getLong(enabledIdx)) != 0;
                            int priority = (int) stmt6.getLong(priorityIdx);
                            int timeOffsetMinutes = (int) stmt6.getLong(timeOffsetIdx);
                            boolean fullScan = ((int) stmt6.getLong(fullScanIdx)) != 0;
                            // Only lastUpdatedAt and lastError may come back as null. The two
                            // counts and activeGeneration are read without an isNull check.
                            Long lastUpdatedAt = stmt6.isNull(lastUpdatedAtIdx) ? null : Long.valueOf(stmt6.getLong(lastUpdatedAtIdx));
                            String lastError = stmt6.isNull(lastErrorIdx) ? null : stmt6.j(lastErrorIdx);
                            int lastChannelCount = (int) stmt6.getLong(lastChannelCountIdx);
                            int lastProgramCount = (int) stmt6.getLong(lastProgramCountIdx);
                            long activeGeneration = stmt6.getLong(activeGenIdx);
                            result5 = new EpgSource(id3, name, url, enabled, priority, timeOffsetMinutes, fullScan, lastUpdatedAt, lastError, lastChannelCount, lastProgramCount, activeGeneration);
                        }
                        return result5;
                    } finally {
                        stmt6.close();
                    }
                case 8:
                    eg2 arg7 = (eg2) input;
                    arg7.getClass();
                    // The SQL has two placeholders, playlistId first and groupName second.
                    gg2 stmt7 = arg7.Q("DELETE FROM group_flags WHERE playlistId = ? AND groupName = ?");
                    try {
                        // The two calls carry positions 1 and 2 in that same order. Position 1
                        // gets the constant 0L rather than anything from the argument, and
                        // position 2 gets the argument.
                        stmt7.e(1, 0L);
                        stmt7.i(argument, 2);
                        // K() executes the delete. Its step result is ignored, and the fixed Unit.INSTANCE
                        // is returned whether or not any row matched.
                        stmt7.K();
                        return Unit.INSTANCE;
                    } finally {
                        stmt7.close();
                    }
                case 9:
                    // Returns a new KeyedStore whose fresh map lacks the argument key. The input
                    // store's map is left unchanged, because the removal happens on a
                    // LinkedHashMap copy.
                    KeyedStore ks = (KeyedStore) input;
                    ks.getClass();
                    Map oldMap = ks.fresh;
                    oldMap.getClass();
                    Map newMap = new LinkedHashMap(oldMap);
                    // Removing an absent key leaves the copy equal to the original. For example,
                    // fresh {a=1, b=2} with argument "a" leaves {b=2}, which is then turned into a
                    // singleton map; argument "c" keeps both entries, and the LinkedHashMap copy
                    // itself is returned.
                    newMap.remove(argument);
                    // The result is normalised by size. A size of 0 yields the empty map and a size of 1
                    // yields a singleton map built from the one remaining entry. Larger maps are
                    // returned as the LinkedHashMap copy, in insertion order. Despite its name,
                    // emptyMap holds whichever of these applies.
                    Map emptyMap = newMap.size() != 0 ? newMap.size() != 1 ? newMap : Collections.singletonMap(((Map.Entry) newMap.entrySet().iterator().next()).getKey(), ((Map.Entry) newMap.entrySet().iterator().next()).getValue()) : MapsKt.emptyMap();
                    // snapshots, lastRunMs and followed pass through unchanged. The getClass call
                    // below throws NullPointerException before construction if snapshots is null.
                    Map stateMap = ks.snapshots;
                    long stateTime = ks.lastRunMs;
                    int stateSize = ks.followed;
                    stateMap.getClass();
                    // Constructor order is snapshots first, then the updated fresh map, then
                    // lastRunMs and followed.
                    return new KeyedStore(stateMap, emptyMap, stateTime, stateSize);
                case 10:
                    eg2 arg8 = (eg2) input;
                    arg8.getClass();
                    gg2 stmt8 = arg8.Q("SELECT long_value FROM Preference where `key`=?");
                    try {
                        stmt8.i(argument, 1);
                        // The || short-circuits, so isNull is consulted only after K returns true.
                        // Null comes back both when no Preference row has this key and when its
                        // long_value is NULL, so a caller cannot tell these two cases apart.
                        return (!stmt8.K() || stmt8.isNull(0)) ? null : Long.valueOf(stmt8.getLong(0));
                    } finally {
                        stmt8.close();
                    }
                case 11:
                    AppSettings appSettings = (AppSettings) input;
                    // Integer.parseInt accepts only an optional sign followed by decimal digits:
                    // "42" gives 42 and "-7" gives -7, while "", " 42" and "4.2" throw
                    // NumberFormatException. Each AppSettings branch passes the same run of filler
                    // values with one position replaced, plus three trailing ints that change from
                    // branch to branch.
                    return AppSettings.copy(appSettings, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, Integer.parseInt(argument), 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -33554433, 8191);
                case 12:
                    AppSettings appSettings2 = (AppSettings) input;
                    // FontSize.valueOf needs the exact constant name, case included. Any other
                    // string throws IllegalArgumentException, and no settings copy is made.
                    return AppSettings.copy(appSettings2, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, FontSize.valueOf(argument), false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -32769, -1, 8191);
                case 13:
                    AppSettings appSettings3 = (AppSettings) input;
                    // The argument is stored as is, with no trimming, parsing or blank check.
                    // Cases 21, 22 and 28 do the same at their own positions.
                    return AppSettings.copy(appSettings3, null, false, 0, false, false, false, false, null, argument, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -513, -1, 8191);
                case 14:
                    AppSettings appSettings4 = (AppSettings) input;
                    // The argument is parsed before copy is entered. A non-numeric argument
                    // therefore throws before anything is built, and the input settings object is
                    // simply not replaced.
                    return AppSettings.copy(appSettings4, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, Integer.parseInt(argument), 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -134217729, -1, 8191);
                case 15:
                    AppSettings appSettings5 = (AppSettings) input;
                    // Same parse rule as case 11; the parsed value goes in a different position,
                    // and the trailing masks differ.
                    return AppSettings.copy(appSettings5, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, Integer.parseInt(argument), null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -33554433, -1, 8191);
                case 16:
                    AppSettings appSettings6 = (AppSettings) input;
                    // ChannelSort.valueOf follows the same exact-name, case-sensitive rule as
                    // FontSize.valueOf and throws IllegalArgumentException on a mismatch.
                    return AppSettings.copy(appSettings6, null, false, 0, false, false, false, false, ChannelSort.valueOf(argument), null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -257, -1, 8191);
                case 17:
                    Profile profile = (Profile) input;
                    profile.getClass();
                    // The Profile input is null-checked by getClass before the copy. The argument
                    // fills the second parameter unchanged, blank strings included, unlike the
                    // blank-to-null rule of cases 0 and 1.
                    return Profile.copy(profile, null, argument, false, 59);
                case 18:
                    AppSettings appSettings7 = (AppSettings) input;
                    // The parsed int fills a different position than in cases 11, 14 and 15. "0"
                    // is accepted like any other number.
                    return AppSettings.copy(appSettings7, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, Integer.parseInt(argument), 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -17, 8191);
                case 19:
                    AppSettings appSettings8 = (AppSettings) input;
                    // ThemeMode.valueOf fills the first parameter. As with the other enum
                    // branches, a name that differs only in case still throws.
                    return AppSettings.copy(appSettings8, ThemeMode.valueOf(argument), false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -3, -1, 8191);
                case 20:
                    AppSettings appSettings9 = (AppSettings) input;
                    // The parsed int fills the third parameter. A value beyond the int range, such
                    // as "3000000000", throws NumberFormatException instead of wrapping.
                    return AppSettings.copy(appSettings9, null, false, Integer.parseInt(argument), false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -9, -1, 8191);
                case 21:
                    AppSettings appSettings10 = (AppSettings) input;
                    // The raw argument is stored untrimmed, so leading or trailing spaces are
                    // kept.
                    return AppSettings.copy(appSettings10, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, argument, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, Integer.MAX_VALUE, -1, 8191);
                case 22:
                    AppSettings appSettings11 = (AppSettings) input;
                    return AppSettings.copy(appSettings11, null, false, 0, false, false, false, false, null, null, null, false, false, argument, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -8193, -1, 8191);
                case 23:
                    // For example, "  EN  " is stored as "EN", and an all-space argument becomes
                    // the empty string, not null.
                    AppSettings appSettings12 = (AppSettings) input;
                    // The argument is trimmed before it is stored. It is
                    // not lowercased here, unlike the default branch.
                    return AppSettings.copy(appSettings12, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, StringsKt.trim((CharSequence) argument).toString(), false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -513, 8191);
                case 24:
                    AppSettings appSettings13 = (AppSettings) input;
                    // The parsed int fills a position near the end of the list. Here the last
                    // trailing int is 8190, where the other settings branches pass 8191.
                    return AppSettings.copy(appSettings13, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, Integer.parseInt(argument), null, null, 0, false, false, false, false, false, false, false, -1, -1, 8190);
                case 25:
                    AppSettings appSettings14 = (AppSettings) input;
                    // Same parse rule as case 11. A leading plus sign, as in "+5", is accepted and
                    // gives 5.
                    return AppSettings.copy(appSettings14, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, Integer.parseInt(argument), 0, null, null, 0, false, false, false, false, false, false, false, -1, Integer.MAX_VALUE, 8191);
                case 26:
                    AppSettings appSettings15 = (AppSettings) input;
                    // NetworkType.valueOf needs the exact constant name and throws
                    // IllegalArgumentException for anything else, including an empty argument.
                    return AppSettings.copy(appSettings15, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, NetworkType.valueOf(argument), null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -134217729, 8191);
                case 27:
                    AppSettings appSettings16 = (AppSettings) input;
                    // Same parse rule as case 11, with the parsed value placed right after the
                    // slot used by case 18.
                    return AppSettings.copy(appSettings16, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, Integer.parseInt(argument), false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -33, 8191);
                case 28:
                    AppSettings appSettings17 = (AppSettings) input;
                    // The raw argument fills the eleventh parameter unchanged, with no
                    // blank-to-null rule.
                    return AppSettings.copy(appSettings17, null, false, 0, false, false, false, false, null, null, argument, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1025, -1, 8191);
                // Reached for every opcode outside 0 to 28, since byte values run from -128 to
                // 127. Trimming comes before lowercasing, and Locale.ROOT keeps the result
                // independent of the device locale: " Hello " becomes "hello", and "I" becomes "i"
                // even where the default locale would produce a dotless i.
                default:
                    AppSettings appSettings18 = (AppSettings) input;
                    String lower = StringsKt.trim((CharSequence) argument).toString().toLowerCase(Locale.ROOT);
                    return AppSettings.copy(appSettings18, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, lower, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1073741825, -1, 8191);
            }
        } catch (Throwable th) {
            // sneakyThrow never returns normally. Its RuntimeException return type only lets this
            // be written as a throw statement, so the compiler sees that the branch ends here.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without wrapping it, so checked exceptions pass through undeclared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased to Throwable, so this cast is not checked at run time and the same object is
        // thrown. At the call site the compiler infers T as RuntimeException, so a needs no throws
        // clause even for checked exceptions.
        throw (T) thrown;
    }
}
