/*
 * Maps one input object to a result, with the branch fixed by a byte chosen at construction;
 * invoke switches on that byte and casts its argument to the type the branch expects. Branches
 * read the playlists, profiles, reminders and recordings tables into record lists, compute a next
 * free position or a row count, render an HTML form field, format a byte or a frequency, build
 * slash- or colon-joined key strings, set state flags, or call AppSettings.copy. Several branches
 * return Unit after only a null check or a cast. Any throwable raised inside invoke, including a
 * failed cast, leaves through sneakyThrow unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.Preference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;

/**
 * Each instance serves exactly one branch because kind is final; to reach another branch,
 * construct a new instance with that byte.
 */
public final class ByteTransformerAlt implements Transformer {
    /**
     * Selects the switch branch in invoke. Values 0 to 28 have their own case, and every other
     * byte, including negative ones, falls to the default branch.
     */
    public final byte kind;

    /**
     * The host argument is ignored and kind is set to 11, so every invoke on this instance
     * null-checks its TaskInput argument and then throws TaskException(0).
     */
    public ByteTransformerAlt(TaskHost host) {
        this.kind = 11;
    }

    /**
     * Accepts any byte without a range check; the caller picks the branch directly, for example
     * (byte) 9 for two-digit hex formatting of a Byte.
     */
    public ByteTransformerAlt(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        // The whole switch sits inside one try, so checked exceptions from any branch, and runtime
        // ones such as ClassCastException on a wrong argument type, are rethrown as they are
        // rather than wrapped.
        try {
            switch (this.kind) {
                case 0: {
                    WizardField field = (WizardField) obj;
                    // Calling getClass() acts as a null check: a null field fails with
                    // NullPointerException before any markup is built. The same idiom appears in
                    // later branches.
                    field.getClass();
                    String id = field.id;
                    // Only ordinals 0, 1 and 2 map to an input type (text, url, password). Any
                    // other ordinal fails with NoWhenBranchMatchedException.
                    int ordinal = field.type.ordinal();
                    String inputType;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                Preconditions.unreachable();
                                return null;
                            }
                            inputType = "password";
                        } else {
                            inputType = "url";
                        }
                    } else {
                        inputType = "text";
                    }
                    // Only label and placeholder pass through TextUtils.htmlEncode, which turns
                    // characters such as <, & and quotes into entities; a label Host & Port comes
                    // out as Host &amp; Port. The id is written into the markup unchanged.
                    String label = TextUtils.htmlEncode(field.label);
                    String placeholder = TextUtils.htmlEncode(field.placeholder);
                    // The literals place the id in the label's for attribute and in the input's id
                    // and name, so the label is tied to its input and a submitted form reports the
                    // value under that same id. Example: id host, label Host, ordinal 0 gives a
                    // label for host followed by an input with id and name host and type text.
                    StringBuilder builder = StringUtil.builderOf("<label for=\"", id, "\">", label, "</label><input id=\"");
                    HttpUtils.appendAll(builder, id, "\" name=\"", id, "\" type=\"");
                    // After the type, fixed attributes switch off autocomplete, autocapitalize and
                    // spellcheck for every field type, and the encoded placeholder closes the
                    // input tag.
                    return builder.append(inputType)
                            .append("\" autocomplete=\"off\" autocapitalize=\"off\" spellcheck=\"false\" placeholder=\"")
                            .append(placeholder).append("\">").toString();
                }
                case 1: {
                    SqlDatabase sqlDatabase = (SqlDatabase) obj;
                    // COALESCE makes an empty table yield -1 + 1 = 0; with positions 0, 1 and 4
                    // present the result is 5, so a new playlist goes after the highest position
                    // even when there are gaps.
                    SqlStatement statement = sqlDatabase.rawQuery("SELECT COALESCE(MAX(position), -1) + 1 FROM playlists");
                    int intValue;
                    try {
                        // The aggregate returns one row, but the moveToNext guard still falls back
                        // to 0. The long is narrowed with a plain int cast, which wraps values
                        // beyond the int range instead of failing, as (int) 4294967301L gives 5.
                        intValue = statement.moveToNext() ? (int) statement.getLong(0) : 0;
                    } finally {
                        // Closing in finally releases the statement even when reading throws; the
                        // value is returned only after the close.
                        statement.close();
                    }
                    // The int is boxed to Integer because invoke returns Object.
                    return intValue;
                }
                case 2: {
                    // Ordering by position and then id keeps rows with equal positions in the same
                    // order from call to call.
                    SqlStatement statement = ((SqlDatabase) obj).rawQuery("SELECT * FROM playlists ORDER BY position, id");
                    ArrayList list;
                    try {
                        // Every column index is resolved once by name before the loop and reused
                        // for every row, so the mapping follows column names rather than the
                        // column order of SELECT *.
                        int idColumn = s43.w(statement, "id");
                        int nameColumn = s43.w(statement, "name");
                        int typeColumn = s43.w(statement, "type");
                        int urlColumn = s43.w(statement, "url");
                        int enabledColumn = s43.w(statement, "enabled");
                        int positionColumn = s43.w(statement, "position");
                        int contentColumn = s43.w(statement, "content");
                        int userAgentColumn = s43.w(statement, "userAgent");
                        int discoveredEpgUrlColumn = s43.w(statement, "discoveredEpgUrl");
                        int catchupOverrideColumn = s43.w(statement, "catchupOverride");
                        int timeOffsetColumn = s43.w(statement, "timeOffsetMinutes");
                        int updateIntervalColumn = s43.w(statement, "updateIntervalHours");
                        int updateOnStartColumn = s43.w(statement, "updateOnStart");
                        int logoPriorityColumn = s43.w(statement, "logoPriority");
                        int outputFormatColumn = s43.w(statement, "outputFormat");
                        int lastUpdatedAtColumn = s43.w(statement, "lastUpdatedAt");
                        int lastErrorColumn = s43.w(statement, "lastError");
                        int credentialsColumn = s43.w(statement, "credentials");
                        int accountExpiresColumn = s43.w(statement, "accountExpires");
                        int maxConnectionsColumn = s43.w(statement, "maxConnections");
                        int activeConnectionsColumn = s43.w(statement, "activeConnections");
                        int accountStatusColumn = s43.w(statement, "accountStatus");
                        int serverTimezoneColumn = s43.w(statement, "serverTimezone");
                        int generationColumn = s43.w(statement, "generation");
                        // The list is created only after all lookups return; an empty table yields
                        // an empty list, not null.
                        list = new ArrayList<>();
                        while (statement.moveToNext()) {
                            long id = statement.getLong(idColumn);
                            String name = statement.getString(nameColumn);
                            String type = statement.getString(typeColumn);
                            String url = statement.getString(urlColumn);
                            // Integer flag columns become booleans by comparing with zero, so any
                            // nonzero value such as 2 reads as true.
                            boolean enabled = (int) statement.getLong(enabledColumn) != 0;
                            int position = (int) statement.getLong(positionColumn);
                            String content = statement.getString(contentColumn);
                            // Nullable columns are tested with isNull first, so SQL NULL becomes
                            // Java null; columns read without that test, such as name, url and
                            // generation, are expected to hold values.
                            String userAgent = statement.isNull(userAgentColumn) ? null : statement.getString(userAgentColumn);
                            String discoveredEpgUrl = statement.isNull(discoveredEpgUrlColumn) ? null : statement.getString(discoveredEpgUrlColumn);
                            String catchupOverride = statement.isNull(catchupOverrideColumn) ? null : statement.getString(catchupOverrideColumn);
                            int timeOffsetMinutes = (int) statement.getLong(timeOffsetColumn);
                            int updateIntervalHours = (int) statement.getLong(updateIntervalColumn);
                            boolean updateOnStart = (int) statement.getLong(updateOnStartColumn) != 0;
                            String logoPriority = statement.getString(logoPriorityColumn);
                            String outputFormat = statement.isNull(outputFormatColumn) ? null : statement.getString(outputFormatColumn);
                            // Nullable numeric columns are boxed into Long or Integer so that a
                            // missing value stays distinguishable from 0.
                            Long lastUpdatedAt = statement.isNull(lastUpdatedAtColumn) ? null : Long.valueOf(statement.getLong(lastUpdatedAtColumn));
                            String lastError = statement.isNull(lastErrorColumn) ? null : statement.getString(lastErrorColumn);
                            String credentials = statement.isNull(credentialsColumn) ? null : statement.getString(credentialsColumn);
                            Long accountExpires = statement.isNull(accountExpiresColumn) ? null : Long.valueOf(statement.getLong(accountExpiresColumn));
                            Integer maxConnections = statement.isNull(maxConnectionsColumn) ? null : Integer.valueOf((int) statement.getLong(maxConnectionsColumn));
                            Integer activeConnections = statement.isNull(activeConnectionsColumn) ? null : Integer.valueOf((int) statement.getLong(activeConnectionsColumn));
                            String accountStatus = statement.isNull(accountStatusColumn) ? null : statement.getString(accountStatusColumn);
                            String serverTimezone = statement.isNull(serverTimezoneColumn) ? null : statement.getString(serverTimezoneColumn);
                            long generation = statement.getLong(generationColumn);
                            // The twenty-four values go to AccountRecord positionally, in the same
                            // order as the reads above; adding a column means updating the
                            // lookups, the reads and this call together.
                            list.add(new AccountRecord(id, name, type, url, enabled, position, content, userAgent, discoveredEpgUrl,
                                    catchupOverride, timeOffsetMinutes, updateIntervalHours, updateOnStart, logoPriority, outputFormat,
                                    lastUpdatedAt, lastError, credentials, accountExpires, maxConnections, activeConnections,
                                    accountStatus, serverTimezone, generation));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 3: {
                    // Runs the same query and row mapping as kind 2 and returns an equally built
                    // list, so a change to the playlists columns has to be made in both branches.
                    SqlStatement statement = ((SqlDatabase) obj).rawQuery("SELECT * FROM playlists ORDER BY position, id");
                    ArrayList list;
                    try {
                        int idColumn = s43.w(statement, "id");
                        int nameColumn = s43.w(statement, "name");
                        int typeColumn = s43.w(statement, "type");
                        int urlColumn = s43.w(statement, "url");
                        int enabledColumn = s43.w(statement, "enabled");
                        int positionColumn = s43.w(statement, "position");
                        int contentColumn = s43.w(statement, "content");
                        int userAgentColumn = s43.w(statement, "userAgent");
                        int discoveredEpgUrlColumn = s43.w(statement, "discoveredEpgUrl");
                        int catchupOverrideColumn = s43.w(statement, "catchupOverride");
                        int timeOffsetColumn = s43.w(statement, "timeOffsetMinutes");
                        int updateIntervalColumn = s43.w(statement, "updateIntervalHours");
                        int updateOnStartColumn = s43.w(statement, "updateOnStart");
                        int logoPriorityColumn = s43.w(statement, "logoPriority");
                        int outputFormatColumn = s43.w(statement, "outputFormat");
                        int lastUpdatedAtColumn = s43.w(statement, "lastUpdatedAt");
                        int lastErrorColumn = s43.w(statement, "lastError");
                        int credentialsColumn = s43.w(statement, "credentials");
                        int accountExpiresColumn = s43.w(statement, "accountExpires");
                        int maxConnectionsColumn = s43.w(statement, "maxConnections");
                        int activeConnectionsColumn = s43.w(statement, "activeConnections");
                        int accountStatusColumn = s43.w(statement, "accountStatus");
                        int serverTimezoneColumn = s43.w(statement, "serverTimezone");
                        int generationColumn = s43.w(statement, "generation");
                        list = new ArrayList<>();
                        while (statement.moveToNext()) {
                            long id = statement.getLong(idColumn);
                            String name = statement.getString(nameColumn);
                            String type = statement.getString(typeColumn);
                            String url = statement.getString(urlColumn);
                            boolean enabled = (int) statement.getLong(enabledColumn) != 0;
                            int position = (int) statement.getLong(positionColumn);
                            String content = statement.getString(contentColumn);
                            String userAgent = statement.isNull(userAgentColumn) ? null : statement.getString(userAgentColumn);
                            String discoveredEpgUrl = statement.isNull(discoveredEpgUrlColumn) ? null : statement.getString(discoveredEpgUrlColumn);
                            String catchupOverride = statement.isNull(catchupOverrideColumn) ? null : statement.getString(catchupOverrideColumn);
                            int timeOffsetMinutes = (int) statement.getLong(timeOffsetColumn);
                            int updateIntervalHours = (int) statement.getLong(updateIntervalColumn);
                            boolean updateOnStart = (int) statement.getLong(updateOnStartColumn) != 0;
                            String logoPriority = statement.getString(logoPriorityColumn);
                            String outputFormat = statement.isNull(outputFormatColumn) ? null : statement.getString(outputFormatColumn);
                            Long lastUpdatedAt = statement.isNull(lastUpdatedAtColumn) ? null : Long.valueOf(statement.getLong(lastUpdatedAtColumn));
                            String lastError = statement.isNull(lastErrorColumn) ? null : statement.getString(lastErrorColumn);
                            String credentials = statement.isNull(credentialsColumn) ? null : statement.getString(credentialsColumn);
                            Long accountExpires = statement.isNull(accountExpiresColumn) ? null : Long.valueOf(statement.getLong(accountExpiresColumn));
                            Integer maxConnections = statement.isNull(maxConnectionsColumn) ? null : Integer.valueOf((int) statement.getLong(maxConnectionsColumn));
                            Integer activeConnections = statement.isNull(activeConnectionsColumn) ? null : Integer.valueOf((int) statement.getLong(activeConnectionsColumn));
                            String accountStatus = statement.isNull(accountStatusColumn) ? null : statement.getString(accountStatusColumn);
                            String serverTimezone = statement.isNull(serverTimezoneColumn) ? null : statement.getString(serverTimezoneColumn);
                            long generation = statement.getLong(generationColumn);
                            list.add(new AccountRecord(id, name, type, url, enabled, position, content, userAgent, discoveredEpgUrl,
                                    catchupOverride, timeOffsetMinutes, updateIntervalHours, updateOnStart, logoPriority, outputFormat,
                                    lastUpdatedAt, lastError, credentials, accountExpires, maxConnections, activeConnections,
                                    accountStatus, serverTimezone, generation));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                // The Context is only null-checked; the returned value does not depend on it.
                case 4:
                    ((Context) obj).getClass();
                    return ag0.h;
                case 5: {
                    // Profiles are listed in the same position-then-id order as playlists, and
                    // kind 6 repeats this query and mapping unchanged.
                    SqlStatement statement = ((SqlDatabase) obj).rawQuery("SELECT * FROM profiles ORDER BY position, id");
                    ArrayList list;
                    try {
                        int idColumn = s43.w(statement, "id");
                        int nameColumn = s43.w(statement, "name");
                        int colorColumn = s43.w(statement, "color");
                        int isKidsColumn = s43.w(statement, "isKids");
                        int pinHashColumn = s43.w(statement, "pinHash");
                        int pinSaltColumn = s43.w(statement, "pinSalt");
                        int failedPinAttemptsColumn = s43.w(statement, "failedPinAttempts");
                        int pinLockedUntilColumn = s43.w(statement, "pinLockedUntilMs");
                        int positionColumn = s43.w(statement, "position");
                        int lastChannelRefColumn = s43.w(statement, "lastChannelRef");
                        int createdAtColumn = s43.w(statement, "createdAt");
                        list = new ArrayList<>();
                        while (statement.moveToNext()) {
                            long id = statement.getLong(idColumn);
                            String name = statement.getString(nameColumn);
                            String color = statement.getString(colorColumn);
                            boolean isKids = (int) statement.getLong(isKidsColumn) != 0;
                            // The PIN hash and salt are nullable, while failed attempts and the
                            // lockout timestamp are read as plain numbers without an isNull test.
                            String pinHash = statement.isNull(pinHashColumn) ? null : statement.getString(pinHashColumn);
                            String pinSalt = statement.isNull(pinSaltColumn) ? null : statement.getString(pinSaltColumn);
                            int failedPinAttempts = (int) statement.getLong(failedPinAttemptsColumn);
                            long pinLockedUntilMs = statement.getLong(pinLockedUntilColumn);
                            int position = (int) statement.getLong(positionColumn);
                            String lastChannelRef = statement.isNull(lastChannelRefColumn) ? null : statement.getString(lastChannelRefColumn);
                            long createdAt = statement.getLong(createdAtColumn);
                            // ProfileEntity receives eleven values positionally in the read order,
                            // with the PIN fields passed as null when unset.
                            list.add(new ProfileEntity(id, name, color, isKids, pinHash, pinSalt, failedPinAttempts, pinLockedUntilMs,
                                    position, lastChannelRef, createdAt));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 6: {
                    SqlStatement statement = ((SqlDatabase) obj).rawQuery("SELECT * FROM profiles ORDER BY position, id");
                    ArrayList list;
                    try {
                        int idColumn = s43.w(statement, "id");
                        int nameColumn = s43.w(statement, "name");
                        int colorColumn = s43.w(statement, "color");
                        int isKidsColumn = s43.w(statement, "isKids");
                        int pinHashColumn = s43.w(statement, "pinHash");
                        int pinSaltColumn = s43.w(statement, "pinSalt");
                        int failedPinAttemptsColumn = s43.w(statement, "failedPinAttempts");
                        int pinLockedUntilColumn = s43.w(statement, "pinLockedUntilMs");
                        int positionColumn = s43.w(statement, "position");
                        int lastChannelRefColumn = s43.w(statement, "lastChannelRef");
                        int createdAtColumn = s43.w(statement, "createdAt");
                        list = new ArrayList<>();
                        while (statement.moveToNext()) {
                            long id = statement.getLong(idColumn);
                            String name = statement.getString(nameColumn);
                            String color = statement.getString(colorColumn);
                            boolean isKids = (int) statement.getLong(isKidsColumn) != 0;
                            String pinHash = statement.isNull(pinHashColumn) ? null : statement.getString(pinHashColumn);
                            String pinSalt = statement.isNull(pinSaltColumn) ? null : statement.getString(pinSaltColumn);
                            int failedPinAttempts = (int) statement.getLong(failedPinAttemptsColumn);
                            long pinLockedUntilMs = statement.getLong(pinLockedUntilColumn);
                            int position = (int) statement.getLong(positionColumn);
                            String lastChannelRef = statement.isNull(lastChannelRefColumn) ? null : statement.getString(lastChannelRefColumn);
                            long createdAt = statement.getLong(createdAtColumn);
                            list.add(new ProfileEntity(id, name, color, isKids, pinHash, pinSalt, failedPinAttempts, pinLockedUntilMs,
                                    position, lastChannelRef, createdAt));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 7: {
                    SqlDatabase sqlDatabase2 = (SqlDatabase) obj;
                    // COUNT(*) returns one row even for an empty table, giving 0; the fallback to
                    // 0 only covers a missing row.
                    SqlStatement statement = sqlDatabase2.rawQuery("SELECT COUNT(*) FROM profiles");
                    int intValue2;
                    try {
                        intValue2 = statement.moveToNext() ? (int) statement.getLong(0) : 0;
                    } finally {
                        statement.close();
                    }
                    return intValue2;
                }
                case 8: {
                    SqlDatabase sqlDatabase3 = (SqlDatabase) obj;
                    // Same next-position rule as kind 1, applied to profiles: an empty table gives
                    // 0, and positions 0 and 2 give 3.
                    SqlStatement statement = sqlDatabase3.rawQuery("SELECT COALESCE(MAX(position), -1) + 1 FROM profiles");
                    int intValue3;
                    try {
                        intValue3 = statement.moveToNext() ? (int) statement.getLong(0) : 0;
                    } finally {
                        statement.close();
                    }
                    return intValue3;
                }
                case 9:
                    // The Byte is wrapped in a one-element array to serve as the format arguments.
                    // For %x a negative byte is formatted as its unsigned value, so (byte) -1
                    // gives ff and (byte) 10 gives 0a; the 02 width pads single digits with a
                    // leading zero.
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
                case 10: {
                    EncodedValue encodedValue = (EncodedValue) obj;
                    encodedValue.getClass();
                    // The value field is passed to Encoder.encode after the null check on its
                    // wrapper, and that call's result is returned as is.
                    return Encoder.encode(encodedValue.value);
                }
                case 11:
                    ((TaskInput) obj).getClass();
                    // This branch never returns normally: the TaskException passes through the
                    // catch block and sneakyThrow and reaches the caller as the same object.
                    throw new TaskException(0);
                case 12: {
                    // Reminders are returned in ascending programme start order with no filter, so
                    // reminders for programmes already past are included.
                    SqlStatement statement = ((SqlDatabase) obj).rawQuery("SELECT * FROM reminders ORDER BY programmeStartMs");
                    ArrayList list;
                    try {
                        int idColumn = s43.w(statement, "id");
                        int playlistIdColumn = s43.w(statement, "playlistId");
                        int channelKeyColumn = s43.w(statement, "channelKey");
                        int epgIdColumn = s43.w(statement, "epgId");
                        int programmeTitleColumn = s43.w(statement, "programmeTitle");
                        int programmeStartColumn = s43.w(statement, "programmeStartMs");
                        int programmeEndColumn = s43.w(statement, "programmeEndMs");
                        int remindAtColumn = s43.w(statement, "remindAtMs");
                        int scheduledColumn = s43.w(statement, "scheduled");
                        list = new ArrayList<>();
                        while (statement.moveToNext()) {
                            long id = statement.getLong(idColumn);
                            long playlistId = statement.getLong(playlistIdColumn);
                            String channelKey = statement.getString(channelKeyColumn);
                            String epgId = statement.getString(epgIdColumn);
                            String programmeTitle = statement.getString(programmeTitleColumn);
                            long programmeStartMs = statement.getLong(programmeStartColumn);
                            long programmeEndMs = statement.getLong(programmeEndColumn);
                            long remindAtMs = statement.getLong(remindAtColumn);
                            boolean scheduled = (int) statement.getLong(scheduledColumn) != 0;
                            // The nine values go to CancelReminder in column order; unlike the
                            // recording branches, every reminder column is read without an isNull
                            // test.
                            list.add(new CancelReminder(id, playlistId, channelKey, epgId, programmeTitle, programmeStartMs, programmeEndMs,
                                    remindAtMs, scheduled));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 13: {
                    // Only rows whose state is SCHEDULED or RECORDING are returned, earliest start
                    // first; the match is on these literal strings, so any other state text is
                    // left out.
                    SqlStatement statement = ((SqlDatabase) obj).rawQuery("SELECT * FROM recordings WHERE state IN ('SCHEDULED','RECORDING') ORDER BY startMs");
                    ArrayList list;
                    try {
                        int idColumn = s43.w(statement, "id");
                        int playlistIdColumn = s43.w(statement, "playlistId");
                        int channelKeyColumn = s43.w(statement, "channelKey");
                        int channelNameColumn = s43.w(statement, "channelName");
                        int titleColumn = s43.w(statement, "title");
                        int startColumn = s43.w(statement, "startMs");
                        int endColumn = s43.w(statement, "endMs");
                        int stateColumn = s43.w(statement, "state");
                        int outputUriColumn = s43.w(statement, "outputUri");
                        int bytesWrittenColumn = s43.w(statement, "bytesWritten");
                        int errorColumn = s43.w(statement, "error");
                        int repeatColumn = s43.w(statement, "repeat");
                        int paddingBeforeColumn = s43.w(statement, "paddingBeforeMin");
                        int paddingAfterColumn = s43.w(statement, "paddingAfterMin");
                        list = new ArrayList<>();
                        while (statement.moveToNext()) {
                            long id = statement.getLong(idColumn);
                            long playlistId = statement.getLong(playlistIdColumn);
                            String channelKey = statement.getString(channelKeyColumn);
                            String channelName = statement.getString(channelNameColumn);
                            String title = statement.getString(titleColumn);
                            long startMs = statement.getLong(startColumn);
                            long endMs = statement.getLong(endColumn);
                            String state = statement.getString(stateColumn);
                            // outputUri, error and repeat are nullable, while bytesWritten and
                            // both padding values are read without an isNull test.
                            String outputUri = statement.isNull(outputUriColumn) ? null : statement.getString(outputUriColumn);
                            long bytesWritten = statement.getLong(bytesWrittenColumn);
                            String error = statement.isNull(errorColumn) ? null : statement.getString(errorColumn);
                            String repeat = statement.isNull(repeatColumn) ? null : statement.getString(repeatColumn);
                            int paddingBeforeMin = (int) statement.getLong(paddingBeforeColumn);
                            int paddingAfterMin = (int) statement.getLong(paddingAfterColumn);
                            // Each row is mapped positionally into DataCopier, with state kept as
                            // the raw string from the table; the constructor argument order has to
                            // follow the read order above.
                            list.add(new DataCopier(id, playlistId, channelKey, channelName, title, startMs, endMs, state, outputUri,
                                    bytesWritten, error, repeat, paddingBeforeMin, paddingAfterMin));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 14: {
                    SqlDatabase sqlDatabase4 = (SqlDatabase) obj;
                    sqlDatabase4.getClass();
                    // Lists every recording regardless of state, newest start first, with the same
                    // column mapping as kind 13.
                    SqlStatement statement = sqlDatabase4.rawQuery("SELECT * FROM recordings ORDER BY startMs DESC");
                    ArrayList list;
                    try {
                        int idColumn = s43.w(statement, "id");
                        int playlistIdColumn = s43.w(statement, "playlistId");
                        int channelKeyColumn = s43.w(statement, "channelKey");
                        int channelNameColumn = s43.w(statement, "channelName");
                        int titleColumn = s43.w(statement, "title");
                        int startColumn = s43.w(statement, "startMs");
                        int endColumn = s43.w(statement, "endMs");
                        int stateColumn = s43.w(statement, "state");
                        int outputUriColumn = s43.w(statement, "outputUri");
                        int bytesWrittenColumn = s43.w(statement, "bytesWritten");
                        int errorColumn = s43.w(statement, "error");
                        int repeatColumn = s43.w(statement, "repeat");
                        int paddingBeforeColumn = s43.w(statement, "paddingBeforeMin");
                        int paddingAfterColumn = s43.w(statement, "paddingAfterMin");
                        list = new ArrayList<>();
                        while (statement.moveToNext()) {
                            long id = statement.getLong(idColumn);
                            long playlistId = statement.getLong(playlistIdColumn);
                            String channelKey = statement.getString(channelKeyColumn);
                            String channelName = statement.getString(channelNameColumn);
                            String title = statement.getString(titleColumn);
                            long startMs = statement.getLong(startColumn);
                            long endMs = statement.getLong(endColumn);
                            String state = statement.getString(stateColumn);
                            String outputUri = statement.isNull(outputUriColumn) ? null : statement.getString(outputUriColumn);
                            long bytesWritten = statement.getLong(bytesWrittenColumn);
                            String error = statement.isNull(errorColumn) ? null : statement.getString(errorColumn);
                            String repeat = statement.isNull(repeatColumn) ? null : statement.getString(repeatColumn);
                            int paddingBeforeMin = (int) statement.getLong(paddingBeforeColumn);
                            int paddingAfterMin = (int) statement.getLong(paddingAfterColumn);
                            list.add(new DataCopier(id, playlistId, channelKey, channelName, title, startMs, endMs, state, outputUri,
                                    bytesWritten, error, repeat, paddingBeforeMin, paddingAfterMin));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 15: {
                    Iterable itemIterable = (Iterable) obj;
                    itemIterable.getClass();
                    return itemIterable.iterator();
                }
                case 16:
                    // Identity branch: the argument is returned as is, including null.
                    return obj;
                case 17: {
                    StateFlags stateFlags = (StateFlags) obj;
                    stateFlags.getClass();
                    // The flags are changed on the passed object itself and the branch returns
                    // Unit, so the effect is seen only through that object. Afterwards active and
                    // pending are true and cancelled is false, whatever they held before.
                    stateFlags.active = true;
                    stateFlags.cancelled = false;
                    stateFlags.pending = true;
                    return Unit.INSTANCE;
                }
                case 18: {
                    AccountRecord playlistInfo = (AccountRecord) obj;
                    playlistInfo.getClass();
                    long id = playlistInfo.id;
                    String name = playlistInfo.name;
                    boolean enabled = playlistInfo.enabled;
                    Long lastUpdatedAt = playlistInfo.lastUpdatedAt;
                    String lastError = playlistInfo.lastError;
                    // Joins five fields with slashes; a null lastUpdatedAt or lastError appears as
                    // the text null. Example: id 3, name News, enabled, never updated, no error
                    // gives 3/News/true/null/null, and a change to any of these fields changes the
                    // string.
                    return id + "/" + name + "/" + enabled + "/" + lastUpdatedAt + "/" + lastError;
                }
                case 19: {
                    EpgSource epgSource = (EpgSource) obj;
                    epgSource.getClass();
                    long sourceId = epgSource.sourceId;
                    boolean enabled = epgSource.enabled;
                    Long lastUpdatedAt = epgSource.lastUpdatedAt;
                    String lastError = epgSource.lastError;
                    // Same pattern for an EPG source, which has no name part: source 7, disabled,
                    // updated at 1000, no error gives 7/false/1000/null.
                    return sourceId + "/" + enabled + "/" + lastUpdatedAt + "/" + lastError;
                }
                case 20: {
                    ChannelLabel channelLabel = (ChannelLabel) obj;
                    channelLabel.getClass();
                    // Combines the owning playlist's id with the label, as in 3/Sports; a null
                    // playlist fails here with NullPointerException.
                    return channelLabel.playlist.id + "/" + channelLabel.label;
                }
                case 21: {
                    Profile profile = (Profile) obj;
                    profile.getClass();
                    // Whether a PIN is set is part of the key, so setting or clearing a PIN changes it
                    // even when name and color stay the same.
                    return profile.id + "/" + profile.name + "/" + profile.color + "/" + profile.isKids + "/" + profile.hasPin;
                }
                case 22:
                    ((MenuItem2) obj).getClass();
                    // Only the null check on the argument has an effect; the result is always
                    // Unit.
                    return Unit.INSTANCE;
                case 23: {
                    AppSettings appSettings = (AppSettings) obj;
                    appSettings.getClass();
                    // Returns what AppSettings.copy builds from appSettings and a fixed argument
                    // list ending in -1, -1 and 7951. The arguments are positional, so every slot
                    // has to line up with the parameter order of copy.
                    return AppSettings.copy(appSettings, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null,
                            false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false,
                            false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null,
                            false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false,
                            false, false, false, false, false, -1, -1, 7951);
                }
                case 24: {
                    ChannelEntry4 channelEntry4 = (ChannelEntry4) obj;
                    channelEntry4.getClass();
                    // Joins channel id and position with a colon, so channel 42 at position 3
                    // gives 42:3.
                    return channelEntry4.channelId + ":" + channelEntry4.position;
                }
                case 25: {
                    AppSettings appSettings2 = (AppSettings) obj;
                    appSettings2.getClass();
                    // Same call as kind 23, except that one string slot which kind 23 leaves null
                    // receives an empty string, and the last two int values are -268435457 and
                    // 8191.
                    return AppSettings.copy(appSettings2, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null,
                            false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false,
                            false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null,
                            false, false, null, 0, 0L, null, null, null, 0, 0, null, "", 0, 0, 0, 0, null, null, 0, false, false,
                            false, false, false, false, false, -1, -268435457, 8191);
                }
                case 26:
                    ((Preference) obj).getClass();
                    // A null Preference fails the check above; any other Preference leads straight
                    // to Unit.
                    return Unit.INSTANCE;
                case 27:
                    // The Float is formatted with two decimals, so 50f gives 50.00 Hz and 59.94f
                    // gives 59.94 Hz. String.format uses the default locale, so the decimal
                    // separator can be a comma, as in 50,00 Hz.
                    return String.format("%.2f Hz", Arrays.copyOf(new Object[]{(Float) obj}, 1));
                case 28:
                    // Like kind 23, but two adjacent string slots that kind 23 leaves null receive
                    // empty strings, the trailing values are -3375105 and 8191, and the argument
                    // is cast without a separate null check.
                    return AppSettings.copy((AppSettings) obj, null, false, 0, false, false, false, false, null, null, null, false, false, null, false,
                            null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null,
                            false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, "", "",
                            false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false,
                            false, false, false, false, false, -1, -3375105, 8191);
                default: {
                    // Every kind without its own case lands here. The argument is only cast, so a
                    // wrong type throws ClassCastException, while null passes the cast and still
                    // yields Unit.
                    MenuItem2 menuItem2 = (MenuItem2) obj;
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // The throw keyword is there only to satisfy the compiler: sneakyThrow always throws
            // itself, so this statement never throws a value it returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from closing a statement) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original throwable, checked or
        // not, propagates without wrapping and keeps its own stack trace.
        throw (T) thrown;
    }
}
