/*
 * Runs one of thirty SQL statements against the object passed to a(), choosing the statement by
 * the operation byte and giving targetId to every placeholder. a() casts its argument to eg2,
 * prepares the statement, reads any rows into record objects, closes the statement in a finally
 * block and returns the result as a plain Object. Depending on the branch, that result is a list,
 * a single record or null, an Integer count or position, or Unit.INSTANCE for most deletes. Cases
 * 10 and 18 to 28 hand off to private helpers built the same way, and the default branch loads a
 * profile. Both fields are final and set once, and any throwable leaving a() is rethrown unchecked
 * through rethrow.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Unit;

// Merged database query lambdas: operation picks the query, targetId is the bound argument.
public final class DbOperation implements nt0 {
   /**
    * Picks the branch in a(): each value from 0 to 28 has its own case, and any other byte,
    * including every negative value and 29 and above, falls through to the default profile lookup.
    */
   public final byte operation;
   /**
    * Its meaning depends on operation: a row id, a playlist, profile, group or EPG source id, or a
    * time cutoff compared with expiresAt in case 8 and endMs in case 15. In case 2 a value of 0
    * selects channels from every playlist.
    */
   public final long targetId;

   /**
    * The parameters come as (targetId, operation), the reverse of the field order. Passing them
    * swapped does not compile, because a long argument cannot narrow to the byte parameter.
    */
   public DbOperation(long targetId, byte operation) {
      this.operation = operation;
      this.targetId = targetId;
   }

   /**
    * Case 10 calls this method. It looks up all 25 column indexes before reading, then reads at
    * most one row and returns a TaskRecord built from it, or null when no download has that id.
    */
   private final Object loadDownload(Object database) throws Exception {
      long id = this.targetId;
      eg2 connection = (eg2) database;
      gg2 statement = connection.Q("SELECT * FROM downloads WHERE id = ?");
      Object result;
      try {
         statement.e(1, id);
         // Each index is fetched once by column name before the row is read. The getters below use
         // these indexes, not fixed positions, so they do not depend on the column order of SELECT
         // *.
         int idIndex = s43.w(statement, "id");
         int kindIndex = s43.w(statement, "kind");
         int playlistIdIndex = s43.w(statement, "playlistId");
         int uidIndex = s43.w(statement, "uid");
         int titleIndex = s43.w(statement, "title");
         int subtitleIndex = s43.w(statement, "subtitle");
         int sourceKeyIndex = s43.w(statement, "sourceKey");
         int seriesKeyIndex = s43.w(statement, "seriesKey");
         int seasonIndex = s43.w(statement, "season");
         int episodeIndex = s43.w(statement, "episode");
         int imageUrlIndex = s43.w(statement, "imageUrl");
         int durationSecIndex = s43.w(statement, "durationSec");
         int containerIndex = s43.w(statement, "container");
         int fileNameIndex = s43.w(statement, "fileName");
         int storageDirIndex = s43.w(statement, "storageDir");
         int wrappedKeyIndex = s43.w(statement, "wrappedKey");
         int ivIndex = s43.w(statement, "iv");
         int statusIndex = s43.w(statement, "status");
         int errorIndex = s43.w(statement, "error");
         int sizeBytesIndex = s43.w(statement, "sizeBytes");
         int bytesDoneIndex = s43.w(statement, "bytesDone");
         int createdAtIndex = s43.w(statement, "createdAt");
         int completedAtIndex = s43.w(statement, "completedAt");
         int expiresAtIndex = s43.w(statement, "expiresAt");
         int queuePositionIndex = s43.w(statement, "queuePosition");
         // Stays null when K() returns false, which is what the method returns for an id with no
         // matching row.
         result = null;
         // An if rather than a loop, because the WHERE clause matches on id. Only the first row is
         // read even if K() could advance further.
         if (statement.K()) {
            long downloadId = statement.getLong(idIndex);
            String kind = statement.j(kindIndex);
            long playlistId = statement.getLong(playlistIdIndex);
            String uid = statement.j(uidIndex);
            String title = statement.j(titleIndex);
            // Columns that may be NULL go through an isNull check and become Java null. Columns
            // read without the check, such as kind, uid or title, are taken to be non-null.
            String subtitle = statement.isNull(subtitleIndex) ? null : statement.j(subtitleIndex);
            String sourceKey = statement.j(sourceKeyIndex);
            String seriesKey = statement.isNull(seriesKeyIndex) ? null : statement.j(seriesKeyIndex);
            // The long is narrowed with an (int) cast, so a value beyond the int range wraps. For
            // example, 4294967297 becomes 1.
            Integer season = statement.isNull(seasonIndex) ? null : Integer.valueOf((int) statement.getLong(seasonIndex));
            Integer episode = statement.isNull(episodeIndex) ? null : Integer.valueOf((int) statement.getLong(episodeIndex));
            String imageUrl = statement.isNull(imageUrlIndex) ? null : statement.j(imageUrlIndex);
            Integer durationSec = statement.isNull(durationSecIndex) ? null : Integer.valueOf((int) statement.getLong(durationSecIndex));
            String container = statement.j(containerIndex);
            String fileName = statement.j(fileNameIndex);
            String storageDir = statement.isNull(storageDirIndex) ? null : statement.j(storageDirIndex);
            String wrappedKey = statement.j(wrappedKeyIndex);
            String iv = statement.j(ivIndex);
            String status = statement.j(statusIndex);
            String error = statement.isNull(errorIndex) ? null : statement.j(errorIndex);
            long sizeBytes = statement.getLong(sizeBytesIndex);
            long bytesDone = statement.getLong(bytesDoneIndex);
            long createdAt = statement.getLong(createdAtIndex);
            Long completedAt = statement.isNull(completedAtIndex) ? null : Long.valueOf(statement.getLong(completedAtIndex));
            // Has the same effect as the ternaries above: expiresAt stays null when the column is
            // NULL, and otherwise the long is autoboxed into a Long.
            Long expiresAt = null;
            if (!statement.isNull(expiresAtIndex)) {
               expiresAt = statement.getLong(expiresAtIndex);
            }
            long queuePosition = statement.getLong(queuePositionIndex);
            // The 25 values must follow the order of the TaskRecord constructor's parameters. Case
            // 8 builds the record with the same order, so the two places must change together.
            result = new TaskRecord(downloadId, kind, playlistId, uid, title, subtitle, sourceKey, seriesKey, season, episode, imageUrl, durationSec, container, fileName, storageDir, wrappedKey, iv, status, error, sizeBytes, bytesDone, createdAt, completedAt, expiresAt, queuePosition);
         }
      } finally {
         // Runs even when a getter throws, so the statement is closed on every path out of the try
         // block.
         statement.close();
      }

      return result;
   }

   /**
    * Case 19 calls this method. It removes the group_flags rows for one playlist across every
    * profile and returns Unit.INSTANCE however many rows matched.
    */
   private final Object deleteGroupFlags(Object database) throws Exception {
      long playlistId = this.targetId;
      eg2 connection = (eg2) database;
      gg2 statement = connection.Q("DELETE FROM group_flags WHERE playlistId = ?");
      try {
         statement.e(1, playlistId);
         // K() runs the DELETE here, and its return value is not used.
         statement.K();
      } finally {
         statement.close();
      }

      // Deletes return the shared Unit.INSTANCE, not the number of rows removed. A DELETE that matches no
      // row is not an SQL error.
      return Unit.INSTANCE;
   }

   /**
    * Case 18 calls this method. It returns the next free group position in a playlist as an
    * Integer. For example, existing positions 0, 1 and 4 give MAX 4 plus 1, which is 5.
    */
   private final Object nextGroupPosition(Object database) throws Exception {
      long playlistId = this.targetId;
      eg2 connection = (eg2) database;
      // For a playlist with no groups, MAX(position) is NULL, so COALESCE turns it into -1 and the
      // result is 0. Gaps are not filled: positions 0 and 4 give 5, not 1.
      gg2 statement = connection.Q("SELECT COALESCE(MAX(position), -1) + 1 FROM groups WHERE playlistId = ?");
      int position;
      try {
         statement.e(1, playlistId);
         // An aggregate query yields one row even when nothing matches, so the fallback 0 applies
         // only if K() returns false.
         position = statement.K() ? (int) statement.getLong(0) : 0;
      } finally {
         statement.close();
      }

      return position;
   }

   /**
    * Case 21 calls this method. Here targetId is a profile id, and the method lists that profile's
    * hidden groups from every playlist as SessionAuth objects. The result is an empty list when
    * none are hidden.
    */
   private final Object listHiddenGroups(Object database) throws Exception {
      long profileId = this.targetId;
      eg2 connection = (eg2) database;
      // The inner JOIN keeps only groups that have a flag row for this profile with the same
      // playlist and group name. COLLATE NOCASE sorts names without regard to case, so "news" and
      // "News" sort together.
      gg2 statement = connection.Q("\n        SELECT g.id, g.playlistId, g.name, g.isCustom, g.position, g.sorting, g.generation, f.hidden AS hidden, f.blocked AS blocked\n        FROM groups g JOIN group_flags f ON f.profileId = ? AND f.playlistId = g.playlistId AND f.groupName = g.name\n        WHERE f.hidden = 1 ORDER BY g.name COLLATE NOCASE\n        ");
      ArrayList<SessionAuth> list;
      try {
         statement.e(1, profileId);
         list = new ArrayList<>();
         while (statement.K()) {
            // Columns are read by position from 0 to 8, so these indexes must follow the SELECT
            // list exactly. Adding or reordering a selected column means renumbering the reads.
            long id = statement.getLong(0);
            long playlistId = statement.getLong(1);
            String name = statement.j(2);
            // SQLite booleans come back as integers, so any nonzero value, such as 1 or 2, is
            // true.
            boolean isCustom = (int) statement.getLong(3) != 0;
            int position = (int) statement.getLong(4);
            String sorting = statement.isNull(5) ? null : statement.j(5);
            long generation = statement.getLong(6);
            boolean hidden = (int) statement.getLong(7) != 0;
            boolean blocked = (int) statement.getLong(8) != 0;
            // The SessionAuth constructor takes hidden and blocked before sorting and generation.
            // That differs from the column order, so the arguments are not a straight copy of the
            // reads.
            list.add(new SessionAuth(id, playlistId, name, isCustom, position, hidden, blocked, sorting, generation));
         }
      } finally {
         statement.close();
      }

      return list;
   }

   /**
    * Case 20 calls this method. It uses the same next-position formula as nextGroupPosition, but
    * counts members of one custom group. An empty group yields 0, and members at 0, 1 and 2 yield
    * 3.
    */
   private final Object nextCustomMemberPosition(Object database) throws Exception {
      long groupId = this.targetId;
      eg2 connection = (eg2) database;
      gg2 statement = connection.Q("SELECT COALESCE(MAX(position), -1) + 1 FROM custom_group_members WHERE groupId = ?");
      int position;
      try {
         statement.e(1, groupId);
         position = statement.K() ? (int) statement.getLong(0) : 0;
      } finally {
         statement.close();
      }

      return position;
   }

   /**
    * Case 22 calls this method. It counts the group flags for a profile that have blocked set to
    * 1. The COUNT(*) long is narrowed to int and returned boxed.
    */
   private final Object countBlockedGroupFlags(Object database) throws Exception {
      long profileId = this.targetId;
      eg2 connection = (eg2) database;
      gg2 statement = connection.Q("SELECT COUNT(*) FROM group_flags WHERE profileId = ? AND blocked = 1");
      int count;
      try {
         statement.e(1, profileId);
         count = statement.K() ? (int) statement.getLong(0) : 0;
      } finally {
         statement.close();
      }

      return count;
   }

   /**
    * Case 23 calls this method. It is the same as countBlockedGroupFlags, but counts the flags
    * that have hidden set to 1. A profile with no flags gives 0.
    */
   private final Object countHiddenGroupFlags(Object database) throws Exception {
      long profileId = this.targetId;
      eg2 connection = (eg2) database;
      gg2 statement = connection.Q("SELECT COUNT(*) FROM group_flags WHERE profileId = ? AND hidden = 1");
      int count;
      try {
         statement.e(1, profileId);
         count = statement.K() ? (int) statement.getLong(0) : 0;
      } finally {
         statement.close();
      }

      return count;
   }

   /**
    * Case 24 calls this method. It deletes one group row by id and returns Unit.INSTANCE whether
    * or not a row existed.
    */
   private final Object deleteGroup(Object database) throws Exception {
      long id = this.targetId;
      eg2 connection = (eg2) database;
      gg2 statement = connection.Q("DELETE FROM groups WHERE id = ?");
      try {
         statement.e(1, id);
         statement.K();
      } finally {
         statement.close();
      }

      return Unit.INSTANCE;
   }

   /**
    * Case 25 calls this method. Here targetId is a profile id, and every group flag that profile
    * holds is removed, in every playlist.
    */
   private final Object deleteGroupFlagsByProfile(Object database) throws Exception {
      long profileId = this.targetId;
      eg2 connection = (eg2) database;
      gg2 statement = connection.Q("DELETE FROM group_flags WHERE profileId = ?");
      try {
         statement.e(1, profileId);
         statement.K();
      } finally {
         statement.close();
      }

      return Unit.INSTANCE;
   }

   /**
    * Case 26 calls this method. It loads one group by id into a GroupEntity, or returns null when
    * K() returns false. Only the first row is read, because the query matches on id.
    */
   private final Object loadGroup(Object database) throws Exception {
      long id = this.targetId;
      eg2 connection = (eg2) database;
      gg2 statement = connection.Q("SELECT * FROM groups WHERE id = ?");
      GroupEntity group;
      try {
         statement.e(1, id);
         int idIndex = s43.w(statement, "id");
         int playlistIdIndex = s43.w(statement, "playlistId");
         int nameIndex = s43.w(statement, "name");
         int isCustomIndex = s43.w(statement, "isCustom");
         int positionIndex = s43.w(statement, "position");
         int sortingIndex = s43.w(statement, "sorting");
         int generationIndex = s43.w(statement, "generation");
         if (statement.K()) {
            long groupId = statement.getLong(idIndex);
            long playlistId = statement.getLong(playlistIdIndex);
            String name = statement.j(nameIndex);
            // The integer column is turned into a boolean: 0 gives false and any other value gives
            // true.
            boolean isCustom = (int) statement.getLong(isCustomIndex) != 0;
            int position = (int) statement.getLong(positionIndex);
            // Read without an isNull check, unlike column 5 in listHiddenGroups.
            String sorting = statement.j(sortingIndex);
            long generation = statement.getLong(generationIndex);
            group = new GroupEntity(groupId, playlistId, name, isCustom, position, sorting, generation);
         } else {
            group = null;
         }
      } finally {
         statement.close();
      }

      return group;
   }

   /**
    * Loads one playlist row by id into an AccountRecord, or null; used by case 27. Account
    * fields such as credentials, accountExpires and the connection counts are nullable.
    */
   private final Object loadPlaylist(Object database) throws Exception {
      long id = this.targetId;
      eg2 connection = (eg2) database;
      gg2 statement = connection.Q("SELECT * FROM playlists WHERE id = ?");
      Object result;
      try {
         statement.e(1, id);
         int idIndex = s43.w(statement, "id");
         int nameIndex = s43.w(statement, "name");
         int typeIndex = s43.w(statement, "type");
         int urlIndex = s43.w(statement, "url");
         int enabledIndex = s43.w(statement, "enabled");
         int positionIndex = s43.w(statement, "position");
         int contentIndex = s43.w(statement, "content");
         int userAgentIndex = s43.w(statement, "userAgent");
         int discoveredEpgUrlIndex = s43.w(statement, "discoveredEpgUrl");
         int catchupOverrideIndex = s43.w(statement, "catchupOverride");
         int timeOffsetMinutesIndex = s43.w(statement, "timeOffsetMinutes");
         int updateIntervalHoursIndex = s43.w(statement, "updateIntervalHours");
         int updateOnStartIndex = s43.w(statement, "updateOnStart");
         int logoPriorityIndex = s43.w(statement, "logoPriority");
         int outputFormatIndex = s43.w(statement, "outputFormat");
         int lastUpdatedAtIndex = s43.w(statement, "lastUpdatedAt");
         int lastErrorIndex = s43.w(statement, "lastError");
         int credentialsIndex = s43.w(statement, "credentials");
         int accountExpiresIndex = s43.w(statement, "accountExpires");
         int maxConnectionsIndex = s43.w(statement, "maxConnections");
         int activeConnectionsIndex = s43.w(statement, "activeConnections");
         int accountStatusIndex = s43.w(statement, "accountStatus");
         int serverTimezoneIndex = s43.w(statement, "serverTimezone");
         int generationIndex = s43.w(statement, "generation");
         // Stays null when no playlist has this id, and null is returned in that case.
         result = null;
         if (statement.K()) {
            long playlistId = statement.getLong(idIndex);
            String name = statement.j(nameIndex);
            String type = statement.j(typeIndex);
            String url = statement.j(urlIndex);
            // enabled and updateOnStart are stored as integers, and any nonzero value counts as
            // true.
            boolean enabled = (int) statement.getLong(enabledIndex) != 0;
            int position = (int) statement.getLong(positionIndex);
            String content = statement.j(contentIndex);
            String userAgent = statement.isNull(userAgentIndex) ? null : statement.j(userAgentIndex);
            String discoveredEpgUrl = statement.isNull(discoveredEpgUrlIndex) ? null : statement.j(discoveredEpgUrlIndex);
            String catchupOverride = statement.isNull(catchupOverrideIndex) ? null : statement.j(catchupOverrideIndex);
            int timeOffsetMinutes = (int) statement.getLong(timeOffsetMinutesIndex);
            int updateIntervalHours = (int) statement.getLong(updateIntervalHoursIndex);
            boolean updateOnStart = (int) statement.getLong(updateOnStartIndex) != 0;
            String logoPriority = statement.j(logoPriorityIndex);
            String outputFormat = statement.isNull(outputFormatIndex) ? null : statement.j(outputFormatIndex);
            Long lastUpdatedAt = statement.isNull(lastUpdatedAtIndex) ? null : Long.valueOf(statement.getLong(lastUpdatedAtIndex));
            String lastError = statement.isNull(lastErrorIndex) ? null : statement.j(lastErrorIndex);
            String credentials = statement.isNull(credentialsIndex) ? null : statement.j(credentialsIndex);
            Long accountExpires = statement.isNull(accountExpiresIndex) ? null : Long.valueOf(statement.getLong(accountExpiresIndex));
            Integer maxConnections = statement.isNull(maxConnectionsIndex) ? null : Integer.valueOf((int) statement.getLong(maxConnectionsIndex));
            Integer activeConnections = statement.isNull(activeConnectionsIndex) ? null : Integer.valueOf((int) statement.getLong(activeConnectionsIndex));
            String accountStatus = statement.isNull(accountStatusIndex) ? null : statement.j(accountStatusIndex);
            // Has the same effect as the ternaries above: serverTimezone is null when the column
            // is NULL.
            String serverTimezone = null;
            if (!statement.isNull(serverTimezoneIndex)) {
               serverTimezone = statement.j(serverTimezoneIndex);
            }
            long generation = statement.getLong(generationIndex);
            // The 24 arguments must follow the order of the AccountRecord constructor's
            // parameters. Adding a column to playlists means a new index lookup, a new read and a
            // new constructor argument in that position.
            result = new AccountRecord(playlistId, name, type, url, enabled, position, content, userAgent, discoveredEpgUrl, catchupOverride, timeOffsetMinutes, updateIntervalHours, updateOnStart, logoPriority, outputFormat, lastUpdatedAt, lastError, credentials, accountExpires, maxConnections, activeConnections, accountStatus, serverTimezone, generation);
         }
      } finally {
         statement.close();
      }

      return result;
   }

   /**
    * Case 28 calls this method. It deletes one playlist row by id and returns Unit.INSTANCE.
    * Nothing here touches that playlist's rows in other tables.
    */
   private final Object deletePlaylist(Object database) throws Exception {
      long id = this.targetId;
      eg2 connection = (eg2) database;
      gg2 statement = connection.Q("DELETE FROM playlists WHERE id = ?");
      try {
         statement.e(1, id);
         statement.K();
      } finally {
         statement.close();
      }

      return Unit.INSTANCE;
   }

   /**
    * Single entry point for all branches. The argument is cast to eg2 inside each branch, so a
    * wrong type fails with a ClassCastException that goes out through rethrow.
    */
   @Override
   public final Object a(Object database) {
      try {
         byte operation = this.operation;
         // Shared return value for the delete cases handled inline, so they all return the same
         // Unit.INSTANCE.
         kotlin.Unit unit = Unit.INSTANCE;
         long targetId = this.targetId;
         // Each case returns directly, so there is no fall-through between cases.
         switch (operation) {
            // Lists the channels a profile has hidden. Each entry is built from the playlist id,
            // source key, display name and a group name that may be null.
            case 0: {
               eg2 connection = (eg2) database;
               // The inner JOIN with channels drops flags whose channel row no longer exists. The
               // LEFT JOIN keeps channels that have no prefs, and IFNULL then falls back from
               // customName to the channel's own name.
               gg2 statement = connection.Q("\n        SELECT f.playlistId AS playlistId, f.sourceKey AS sourceKey, IFNULL(p.customName, c.name) AS name, c.groupName AS groupName\n        FROM channel_flags f JOIN channels c ON c.playlistId = f.playlistId AND c.sourceKey = f.sourceKey\n        LEFT JOIN channel_prefs p ON p.playlistId = f.playlistId AND p.sourceKey = f.sourceKey\n        WHERE f.profileId = ? AND f.hidden = 1\n        ORDER BY name COLLATE NOCASE\n        ");
               ArrayList<ShortcutDiv> list;
               try {
                  statement.e(1, targetId);
                  list = new ArrayList<>();
                  while (statement.K()) {
                     long playlistId = statement.getLong(0);
                     String sourceKey = statement.j(1);
                     String name = statement.j(2);
                     // Only groupName is checked with isNull, because it is the only column the
                     // query can return as NULL. The IFNULL gives name a value whenever the
                     // channel's own name is set.
                     String groupName = statement.isNull(3) ? null : statement.j(3);
                     list.add(new ShortcutDiv(playlistId, sourceKey, name, groupName));
                  }
               } finally {
                  statement.close();
               }

               return list;
            }
            // Removes every channel flag held by one profile, in every playlist. A profile with no
            // flags is not an error.
            case 1: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("DELETE FROM channel_flags WHERE profileId = ?");
               try {
                  statement.e(1, targetId);
                  statement.K();
               } finally {
                  statement.close();
               }

               return unit;
            }
            // Reads the EPG matching fields of channels into ChannelEpgInfo objects, one per
            // channel row.
            case 2: {
               eg2 connection = (eg2) database;
               // With targetId 0, the test "? = 0" is true and every channel is returned. With
               // targetId 7, only channels whose playlistId is 7 match.
               gg2 statement = connection.Q("SELECT c.id, c.playlistId, c.tvgId, c.tvgName, c.name, c.epgId FROM channels c WHERE (? = 0 OR c.playlistId = ?)");
               ArrayList<ChannelEpgInfo> list;
               try {
                  // Both placeholders get the same targetId. Filling only the first would leave
                  // the second unset.
                  statement.e(1, targetId);
                  statement.e(2, targetId);
                  list = new ArrayList<>();
                  while (statement.K()) {
                     long id = statement.getLong(0);
                     long playlistId = statement.getLong(1);
                     String tvgId = statement.isNull(2) ? null : statement.j(2);
                     String tvgName = statement.isNull(3) ? null : statement.j(3);
                     String name = statement.j(4);
                     String epgId = statement.isNull(5) ? null : statement.j(5);
                     list.add(new ChannelEpgInfo(id, playlistId, tvgId, tvgName, name, epgId));
                  }
               } finally {
                  statement.close();
               }

               return list;
            }
            // Removes the channel flags of one playlist for every profile, the per-playlist
            // counterpart of case 1.
            case 3: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("DELETE FROM channel_flags WHERE playlistId = ?");
               try {
                  statement.e(1, targetId);
                  statement.K();
               } finally {
                  statement.close();
               }

               return unit;
            }
            // Counts the channel flags a profile has hidden. The long count is narrowed to int.
            case 4: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("SELECT COUNT(*) FROM channel_flags WHERE profileId = ? AND hidden = 1");
               int count;
               try {
                  statement.e(1, targetId);
                  count = statement.K() ? (int) statement.getLong(0) : 0;
               } finally {
                  statement.close();
               }

               return count;
            }
            // Lists a profile's channel favorites as ChannelRow objects, each joining the channel
            // with its prefs, its flags and the flag of its group.
            case 5: {
               eg2 connection = (eg2) database;
               // The favorite's ref is matched against "playlistId:sourceKey", so playlist 3 with
               // source key abc matches the ref 3:abc. Channels from disabled playlists are
               // dropped by the inner JOIN on pl.enabled = 1. Rows are ordered by favorite
               // position, with ties broken by addedAt.
               gg2 statement = connection.Q("\n        SELECT c.*, p.customName AS customName, cf.hidden AS hidden, cf.blocked AS blocked,\n               p.manualPosition AS manualPosition, p.epgOverride AS epgOverride, gf.blocked AS groupBlocked\n        FROM favorites f\n        JOIN channels c ON f.ref = c.playlistId || ':' || c.sourceKey\n        JOIN playlists pl ON pl.id = c.playlistId AND pl.enabled = 1\n        LEFT JOIN channel_prefs p ON p.playlistId = c.playlistId AND p.sourceKey = c.sourceKey\n        LEFT JOIN channel_flags cf ON cf.profileId = ? AND cf.playlistId = c.playlistId AND cf.sourceKey = c.sourceKey\n        LEFT JOIN group_flags gf ON gf.profileId = ? AND gf.playlistId = c.playlistId AND gf.groupName = c.groupName\n        WHERE f.profileId = ? AND f.kind = 'CHANNEL'\n        ORDER BY f.position, f.addedAt\n        ");
               ArrayList<ChannelRow> list;
               try {
                  // All three placeholders take the same profile id: one for the channel flag
                  // join, one for the group flag join and one for the favorites filter.
                  statement.e(1, targetId);
                  statement.e(2, targetId);
                  statement.e(3, targetId);
                  // The indexes are fetched once by name before the loop. The channel columns come
                  // from c.* and the rest from the aliases in the SELECT.
                  int idIndex = s43.w(statement, "id");
                  int playlistIdIndex = s43.w(statement, "playlistId");
                  int sourceKeyIndex = s43.w(statement, "sourceKey");
                  int nameIndex = s43.w(statement, "name");
                  int numberIndex = s43.w(statement, "number");
                  int groupNameIndex = s43.w(statement, "groupName");
                  int logoUrlIndex = s43.w(statement, "logoUrl");
                  int streamUrlIndex = s43.w(statement, "streamUrl");
                  int tvgIdIndex = s43.w(statement, "tvgId");
                  int tvgNameIndex = s43.w(statement, "tvgName");
                  int catchupModeIndex = s43.w(statement, "catchupMode");
                  int catchupDaysIndex = s43.w(statement, "catchupDays");
                  int catchupSourceIndex = s43.w(statement, "catchupSource");
                  int userAgentIndex = s43.w(statement, "userAgent");
                  int referrerIndex = s43.w(statement, "referrer");
                  int positionInSourceIndex = s43.w(statement, "positionInSource");
                  int addedAtIndex = s43.w(statement, "addedAt");
                  int updatedAtIndex = s43.w(statement, "updatedAt");
                  int epgIdIndex = s43.w(statement, "epgId");
                  int generationIndex = s43.w(statement, "generation");
                  int customNameIndex = s43.w(statement, "customName");
                  int hiddenIndex = s43.w(statement, "hidden");
                  int blockedIndex = s43.w(statement, "blocked");
                  int manualPositionIndex = s43.w(statement, "manualPosition");
                  int epgOverrideIndex = s43.w(statement, "epgOverride");
                  int groupBlockedIndex = s43.w(statement, "groupBlocked");
                  list = new ArrayList<>();
                  while (statement.K()) {
                     String customName = statement.isNull(customNameIndex) ? null : statement.j(customNameIndex);
                     Integer hiddenValue = statement.isNull(hiddenIndex) ? null : Integer.valueOf((int) statement.getLong(hiddenIndex));
                     // Each LEFT JOIN can leave these columns NULL, so they become Boolean values
                     // with three states. Null means there is no flag row, 0 gives false and any
                     // other value, such as 1, gives true.
                     Boolean hidden = hiddenValue != null ? Boolean.valueOf(hiddenValue.intValue() != 0) : null;
                     Integer blockedValue = statement.isNull(blockedIndex) ? null : Integer.valueOf((int) statement.getLong(blockedIndex));
                     Boolean blocked = blockedValue != null ? Boolean.valueOf(blockedValue.intValue() != 0) : null;
                     Integer manualPosition = statement.isNull(manualPositionIndex) ? null : Integer.valueOf((int) statement.getLong(manualPositionIndex));
                     String epgOverride = statement.isNull(epgOverrideIndex) ? null : statement.j(epgOverrideIndex);
                     Integer groupBlockedValue = statement.isNull(groupBlockedIndex) ? null : Integer.valueOf((int) statement.getLong(groupBlockedIndex));
                     Boolean groupBlocked = groupBlockedValue != null ? Boolean.valueOf(groupBlockedValue.intValue() != 0) : null;
                     long id = statement.getLong(idIndex);
                     long playlistId = statement.getLong(playlistIdIndex);
                     String sourceKey = statement.j(sourceKeyIndex);
                     String name = statement.j(nameIndex);
                     Integer number = statement.isNull(numberIndex) ? null : Integer.valueOf((int) statement.getLong(numberIndex));
                     String groupName = statement.isNull(groupNameIndex) ? null : statement.j(groupNameIndex);
                     String logoUrl = statement.isNull(logoUrlIndex) ? null : statement.j(logoUrlIndex);
                     String streamUrl = statement.j(streamUrlIndex);
                     String tvgId = statement.isNull(tvgIdIndex) ? null : statement.j(tvgIdIndex);
                     String tvgName = statement.isNull(tvgNameIndex) ? null : statement.j(tvgNameIndex);
                     String catchupMode = statement.isNull(catchupModeIndex) ? null : statement.j(catchupModeIndex);
                     int catchupDays = (int) statement.getLong(catchupDaysIndex);
                     String catchupSource = statement.isNull(catchupSourceIndex) ? null : statement.j(catchupSourceIndex);
                     String userAgent = statement.isNull(userAgentIndex) ? null : statement.j(userAgentIndex);
                     String referrer = statement.isNull(referrerIndex) ? null : statement.j(referrerIndex);
                     int positionInSource = (int) statement.getLong(positionInSourceIndex);
                     long addedAt = statement.getLong(addedAtIndex);
                     long updatedAt = statement.getLong(updatedAtIndex);
                     String epgId = statement.isNull(epgIdIndex) ? null : statement.j(epgIdIndex);
                     long generation = statement.getLong(generationIndex);
                     // Plain channel fields go into Channel, in the order of its constructor's
                     // parameters.
                     Channel channel = new Channel(id, playlistId, sourceKey, name, number, groupName, logoUrl, streamUrl, tvgId, tvgName, catchupMode, catchupDays, catchupSource, userAgent, referrer, positionInSource, addedAt, updatedAt, epgId, generation);
                     // The per-profile values, which may all be null, are attached beside the
                     // Channel rather than stored in it.
                     list.add(new ChannelRow(channel, customName, hidden, blocked, manualPosition, epgOverride, groupBlocked));
                  }
               } finally {
                  statement.close();
               }

               return list;
            }
            // Counts the channel flags a profile has blocked, the blocked counterpart of case 4.
            case 6: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("SELECT COUNT(*) FROM channel_flags WHERE profileId = ? AND blocked = 1");
               int count;
               try {
                  statement.e(1, targetId);
                  count = statement.K() ? (int) statement.getLong(0) : 0;
               } finally {
                  statement.close();
               }

               return count;
            }
            // Counts the channels in one playlist. An unknown playlist id gives 0.
            case 7: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("SELECT COUNT(*) FROM channels WHERE playlistId = ?");
               int count;
               try {
                  statement.e(1, targetId);
                  count = statement.K() ? (int) statement.getLong(0) : 0;
               } finally {
                  statement.close();
               }

               return count;
            }
            // Lists the downloads with status READY whose expiresAt is set and earlier than
            // targetId. A download expiring exactly at the cutoff is not included.
            case 8: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("SELECT * FROM downloads WHERE status = 'READY' AND expiresAt IS NOT NULL AND expiresAt < ?");
               ArrayList<TaskRecord> list;
               try {
                  statement.e(1, targetId);
                  int idIndex = s43.w(statement, "id");
                  int kindIndex = s43.w(statement, "kind");
                  int playlistIdIndex = s43.w(statement, "playlistId");
                  int uidIndex = s43.w(statement, "uid");
                  int titleIndex = s43.w(statement, "title");
                  int subtitleIndex = s43.w(statement, "subtitle");
                  int sourceKeyIndex = s43.w(statement, "sourceKey");
                  int seriesKeyIndex = s43.w(statement, "seriesKey");
                  int seasonIndex = s43.w(statement, "season");
                  int episodeIndex = s43.w(statement, "episode");
                  int imageUrlIndex = s43.w(statement, "imageUrl");
                  int durationSecIndex = s43.w(statement, "durationSec");
                  int containerIndex = s43.w(statement, "container");
                  int fileNameIndex = s43.w(statement, "fileName");
                  int storageDirIndex = s43.w(statement, "storageDir");
                  int wrappedKeyIndex = s43.w(statement, "wrappedKey");
                  int ivIndex = s43.w(statement, "iv");
                  int statusIndex = s43.w(statement, "status");
                  int errorIndex = s43.w(statement, "error");
                  int sizeBytesIndex = s43.w(statement, "sizeBytes");
                  int bytesDoneIndex = s43.w(statement, "bytesDone");
                  int createdAtIndex = s43.w(statement, "createdAt");
                  int completedAtIndex = s43.w(statement, "completedAt");
                  int expiresAtIndex = s43.w(statement, "expiresAt");
                  int queuePositionIndex = s43.w(statement, "queuePosition");
                  list = new ArrayList<>();
                  // Each row is read the same way as in loadDownload, but in a loop, so every
                  // match is collected. The result is an empty list when nothing has expired.
                  while (statement.K()) {
                     long id = statement.getLong(idIndex);
                     String kind = statement.j(kindIndex);
                     long playlistId = statement.getLong(playlistIdIndex);
                     String uid = statement.j(uidIndex);
                     String title = statement.j(titleIndex);
                     String subtitle = statement.isNull(subtitleIndex) ? null : statement.j(subtitleIndex);
                     String sourceKey = statement.j(sourceKeyIndex);
                     String seriesKey = statement.isNull(seriesKeyIndex) ? null : statement.j(seriesKeyIndex);
                     Integer season = statement.isNull(seasonIndex) ? null : Integer.valueOf((int) statement.getLong(seasonIndex));
                     Integer episode = statement.isNull(episodeIndex) ? null : Integer.valueOf((int) statement.getLong(episodeIndex));
                     String imageUrl = statement.isNull(imageUrlIndex) ? null : statement.j(imageUrlIndex);
                     Integer durationSec = statement.isNull(durationSecIndex) ? null : Integer.valueOf((int) statement.getLong(durationSecIndex));
                     String container = statement.j(containerIndex);
                     String fileName = statement.j(fileNameIndex);
                     String storageDir = statement.isNull(storageDirIndex) ? null : statement.j(storageDirIndex);
                     String wrappedKey = statement.j(wrappedKeyIndex);
                     String iv = statement.j(ivIndex);
                     String status = statement.j(statusIndex);
                     String error = statement.isNull(errorIndex) ? null : statement.j(errorIndex);
                     long sizeBytes = statement.getLong(sizeBytesIndex);
                     long bytesDone = statement.getLong(bytesDoneIndex);
                     long createdAt = statement.getLong(createdAtIndex);
                     Long completedAt = statement.isNull(completedAtIndex) ? null : Long.valueOf(statement.getLong(completedAtIndex));
                     // The WHERE clause already excludes NULL expiresAt, so in practice this
                     // always yields a Long, but the check keeps the read the same as in
                     // loadDownload.
                     Long expiresAt = statement.isNull(expiresAtIndex) ? null : Long.valueOf(statement.getLong(expiresAtIndex));
                     long queuePosition = statement.getLong(queuePositionIndex);
                     list.add(new TaskRecord(id, kind, playlistId, uid, title, subtitle, sourceKey, seriesKey, season, episode, imageUrl, durationSec, container, fileName, storageDir, wrappedKey, iv, status, error, sizeBytes, bytesDone, createdAt, completedAt, expiresAt, queuePosition));
                  }
               } finally {
                  statement.close();
               }

               return list;
            }
            // Deletes one download row by id. It returns Unit.INSTANCE even when the id is
            // unknown.
            case 9: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("DELETE FROM downloads WHERE id = ?");
               try {
                  statement.e(1, targetId);
                  statement.K();
               } finally {
                  statement.close();
               }

               return unit;
            }
            // Delegates to loadDownload, which reads targetId itself.
            case 10:
               return this.loadDownload(database);
            // Lists the ids of the EPG sources linked to a playlist as boxed Longs. The list is
            // empty when there are no links, and rows come in whatever order SQLite returns them.
            case 11: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("SELECT epgSourceId FROM playlist_epg WHERE playlistId = ?");
               ArrayList<Long> list;
               try {
                  statement.e(1, targetId);
                  list = new ArrayList<>();
                  while (statement.K()) {
                     list.add(Long.valueOf(statement.getLong(0)));
                  }
               } finally {
                  statement.close();
               }

               return list;
            }
            // Counts how many playlist_epg link rows name this EPG source, so 0 means no playlist
            // is linked to it.
            case 12: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("SELECT COUNT(*) FROM playlist_epg WHERE epgSourceId = ?");
               int count;
               try {
                  statement.e(1, targetId);
                  count = statement.K() ? (int) statement.getLong(0) : 0;
               } finally {
                  statement.close();
               }

               return count;
            }
            // Loads one EPG source by id into an EpgSource, or returns null when there is no such
            // row. Only the first row is read.
            case 13: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("SELECT * FROM epg_sources WHERE id = ?");
               EpgSource source;
               try {
                  statement.e(1, targetId);
                  int idIndex = s43.w(statement, "id");
                  int nameIndex = s43.w(statement, "name");
                  int urlIndex = s43.w(statement, "url");
                  int enabledIndex = s43.w(statement, "enabled");
                  int priorityIndex = s43.w(statement, "priority");
                  int timeOffsetMinutesIndex = s43.w(statement, "timeOffsetMinutes");
                  int fullScanIndex = s43.w(statement, "fullScan");
                  int lastUpdatedAtIndex = s43.w(statement, "lastUpdatedAt");
                  int lastErrorIndex = s43.w(statement, "lastError");
                  int lastChannelCountIndex = s43.w(statement, "lastChannelCount");
                  int lastProgrammeCountIndex = s43.w(statement, "lastProgrammeCount");
                  int activeGenerationIndex = s43.w(statement, "activeGeneration");
                  if (statement.K()) {
                     long id = statement.getLong(idIndex);
                     String name = statement.j(nameIndex);
                     String url = statement.j(urlIndex);
                     // enabled and fullScan are stored as integers, and any nonzero value gives
                     // true.
                     boolean enabled = (int) statement.getLong(enabledIndex) != 0;
                     int priority = (int) statement.getLong(priorityIndex);
                     int timeOffsetMinutes = (int) statement.getLong(timeOffsetMinutesIndex);
                     boolean fullScan = (int) statement.getLong(fullScanIndex) != 0;
                     Long lastUpdatedAt = statement.isNull(lastUpdatedAtIndex) ? null : Long.valueOf(statement.getLong(lastUpdatedAtIndex));
                     String lastError = statement.isNull(lastErrorIndex) ? null : statement.j(lastErrorIndex);
                     int lastChannelCount = (int) statement.getLong(lastChannelCountIndex);
                     int lastProgrammeCount = (int) statement.getLong(lastProgrammeCountIndex);
                     long activeGeneration = statement.getLong(activeGenerationIndex);
                     source = new EpgSource(id, name, url, enabled, priority, timeOffsetMinutes, fullScan, lastUpdatedAt, lastError, lastChannelCount, lastProgrammeCount, activeGeneration);
                  } else {
                     source = null;
                  }
               } finally {
                  statement.close();
               }

               return source;
            }
            // Removes every epg_channels row for one source id and returns Unit.INSTANCE.
            case 14: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("DELETE FROM epg_channels WHERE sourceId = ?");
               try {
                  statement.e(1, targetId);
                  statement.K();
               } finally {
                  statement.close();
               }

               return unit;
            }
            case 15: {
               eg2 connection = (eg2) database;
               // targetId is a time cutoff compared with endMs, so a programme ending exactly at
               // the cutoff survives. Unlike the other deletes, this one returns a count instead
               // of Unit.INSTANCE.
               gg2 statement = connection.Q("DELETE FROM programmes WHERE endMs < ?");
               // Holds the row count so it can be returned after the finally block closes the
               // statement.
               int changes;
               try {
                  statement.e(1, targetId);
                  statement.K();
                  // number of rows removed by the delete
                  changes = s43.z(connection);
               } finally {
                  statement.close();
               }

               return changes;
            }
            // Deletes one epg_sources row by id. The source's programmes and channels are removed
            // only by cases 17 and 14, which are separate calls.
            case 16: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("DELETE FROM epg_sources WHERE id = ?");
               try {
                  statement.e(1, targetId);
                  statement.K();
               } finally {
                  statement.close();
               }

               return unit;
            }
            // Removes every programme of one EPG source, whatever its time range, unlike the
            // time-based delete in case 15.
            case 17: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("DELETE FROM programmes WHERE sourceId = ?");
               try {
                  statement.e(1, targetId);
                  statement.K();
               } finally {
                  statement.close();
               }

               return unit;
            }
            // Cases 18 to 28 delegate to private helpers. Each helper reads targetId from the
            // field again and returns its own result type.
            case 18:
               return this.nextGroupPosition(database);
            case 19:
               return this.deleteGroupFlags(database);
            case 20:
               return this.nextCustomMemberPosition(database);
            case 21:
               return this.listHiddenGroups(database);
            case 22:
               return this.countBlockedGroupFlags(database);
            case 23:
               return this.countHiddenGroupFlags(database);
            case 24:
               return this.deleteGroup(database);
            case 25:
               return this.deleteGroupFlagsByProfile(database);
            case 26:
               return this.loadGroup(database);
            case 27:
               return this.loadPlaylist(database);
            case 28:
               return this.deletePlaylist(database);
            // Handles every operation byte outside 0 to 28 by loading one profile into a
            // ProfileEntity. It returns null when no profile has that id.
            default: {
               eg2 connection = (eg2) database;
               gg2 statement = connection.Q("SELECT * FROM profiles WHERE id = ?");
               ProfileEntity profile;
               try {
                  statement.e(1, targetId);
                  int idIndex = s43.w(statement, "id");
                  int nameIndex = s43.w(statement, "name");
                  int colorIndex = s43.w(statement, "color");
                  int isKidsIndex = s43.w(statement, "isKids");
                  int pinHashIndex = s43.w(statement, "pinHash");
                  int pinSaltIndex = s43.w(statement, "pinSalt");
                  int failedPinAttemptsIndex = s43.w(statement, "failedPinAttempts");
                  int pinLockedUntilMsIndex = s43.w(statement, "pinLockedUntilMs");
                  int positionIndex = s43.w(statement, "position");
                  int lastChannelRefIndex = s43.w(statement, "lastChannelRef");
                  int createdAtIndex = s43.w(statement, "createdAt");
                  // Only the first row is read, because the query matches on id.
                  if (statement.K()) {
                     long id = statement.getLong(idIndex);
                     String name = statement.j(nameIndex);
                     String color = statement.j(colorIndex);
                     boolean isKids = (int) statement.getLong(isKidsIndex) != 0;
                     // pinHash and pinSalt may be NULL and then become Java null.
                     // failedPinAttempts and pinLockedUntilMs are read as plain numbers without an
                     // isNull check.
                     String pinHash = statement.isNull(pinHashIndex) ? null : statement.j(pinHashIndex);
                     String pinSalt = statement.isNull(pinSaltIndex) ? null : statement.j(pinSaltIndex);
                     int failedPinAttempts = (int) statement.getLong(failedPinAttemptsIndex);
                     long pinLockedUntilMs = statement.getLong(pinLockedUntilMsIndex);
                     int position = (int) statement.getLong(positionIndex);
                     String lastChannelRef = statement.isNull(lastChannelRefIndex) ? null : statement.j(lastChannelRefIndex);
                     long createdAt = statement.getLong(createdAtIndex);
                     profile = new ProfileEntity(id, name, color, isKids, pinHash, pinSalt, failedPinAttempts, pinLockedUntilMs, position, lastChannelRef, createdAt);
                  } else {
                     profile = null;
                  }
               } finally {
                  statement.close();
               }

               return profile;
            }
         }
      } catch (Throwable thrown) {
         // rethrow always throws, so this throw is never reached. It is there because the method
         // must return or throw on every path. Checked exceptions from the helpers pass through
         // unchanged, without being wrapped.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so it never fails, and the original throwable, of any
      // type, is what the caller sees.
      throw (T) thrown;
   }
}
