/*
 * Holds one string argument and a byte code, and when execute is called it performs the single
 * operation that code selects on the object passed in. Codes 0 to 8 treat that object as an
 * AppSettings or Profile value and return a changed copy built from the argument, and code 9
 * merges the argument with a string. Every other code treats the object as a SqlDatabase and runs
 * one parameterised statement with the argument bound as parameter 1. Each database path prepares,
 * binds, steps, maps rows into lists, entities, counts, a state or Unit, and closes the statement
 * in a finally block. Any throwable raised on the way, checked or not, leaves execute unchanged
 * through rethrow.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo.State;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Performs the operation selected by {@code kind}, using {@code argument} as its parameter.
 */
public final class WorkSpecQueryTask implements Transformer {

    /**
     * Selects the branch of execute's switch: values 0 to 26 each have a case, and any other byte
     * value, negative ones included, falls to the default branch that deletes worktag rows.
     */
    public final byte kind;

    /**
     * The one input every operation uses: bound as SQL parameter 1 in the database branches,
     * parsed with Integer.parseInt or an enum valueOf in several settings branches, passed as is
     * in cases 0 and 4, and merged with a fragment in case 9.
     */
    public final String argument;

    /**
     * Takes the argument first and the kind second, the reverse of the field order; both are only
     * stored, so each execute call works from these two values and its input alone.
     */
    public WorkSpecQueryTask(String str, byte b) {
        this.kind = b;
        this.argument = str;
    }

    /**
     * Loads the full workspec row whose id equals the argument and rebuilds it as a WorkSpec, or
     * returns null when no row matches; execute reaches it through kind 15.
     */
    private final Object queryWorkSpec(Object obj) throws Exception {
        String str = this.argument;
        SqlDatabase database = (SqlDatabase) obj;
        // Calling getClass on the cast input throws NullPointerException at once if the input is
        // null, before any statement is prepared.
        database.getClass();
        // The query selects every column, so the values below are located by column name instead
        // of assuming a fixed column order.
        SqlStatement statement = database.rawQuery("SELECT * FROM workspec WHERE id=?");
        try {
            // bindString takes the value first and the 1-based parameter index second, unlike
            // bindLong further down, which takes the index first.
            statement.bindString(str, 1);
            // All column indices are resolved once by name before stepping, so the row reads below
            // use plain positions.
            int idColumn = CursorUtil.getColumnIndexOrThrow(statement, "id");
            int stateColumn = CursorUtil.getColumnIndexOrThrow(statement, "state");
            int workerClassNameColumn = CursorUtil.getColumnIndexOrThrow(statement, "worker_class_name");
            int inputMergerClassNameColumn = CursorUtil.getColumnIndexOrThrow(statement, "input_merger_class_name");
            int inputColumn = CursorUtil.getColumnIndexOrThrow(statement, "input");
            int outputColumn = CursorUtil.getColumnIndexOrThrow(statement, "output");
            int initialDelayColumn = CursorUtil.getColumnIndexOrThrow(statement, "initial_delay");
            int intervalDurationColumn = CursorUtil.getColumnIndexOrThrow(statement, "interval_duration");
            int flexDurationColumn = CursorUtil.getColumnIndexOrThrow(statement, "flex_duration");
            int runAttemptCountColumn = CursorUtil.getColumnIndexOrThrow(statement, "run_attempt_count");
            int backoffPolicyColumn = CursorUtil.getColumnIndexOrThrow(statement, "backoff_policy");
            int backoffDelayDurationColumn = CursorUtil.getColumnIndexOrThrow(statement, "backoff_delay_duration");
            int lastEnqueueTimeColumn = CursorUtil.getColumnIndexOrThrow(statement, "last_enqueue_time");
            int minimumRetentionDurationColumn = CursorUtil.getColumnIndexOrThrow(statement, "minimum_retention_duration");
            int scheduleRequestedAtColumn = CursorUtil.getColumnIndexOrThrow(statement, "schedule_requested_at");
            int runInForegroundColumn = CursorUtil.getColumnIndexOrThrow(statement, "run_in_foreground");
            int outOfQuotaPolicyColumn = CursorUtil.getColumnIndexOrThrow(statement, "out_of_quota_policy");
            int periodCountColumn = CursorUtil.getColumnIndexOrThrow(statement, "period_count");
            int generationColumn = CursorUtil.getColumnIndexOrThrow(statement, "generation");
            int nextScheduleTimeOverrideColumn = CursorUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override");
            int nextScheduleTimeOverrideGenerationColumn = CursorUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
            int stopReasonColumn = CursorUtil.getColumnIndexOrThrow(statement, "stop_reason");
            int traceTagColumn = CursorUtil.getColumnIndexOrThrow(statement, "trace_tag");
            int backoffOnSystemInterruptionsColumn = CursorUtil.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
            int requiredNetworkTypeColumn = CursorUtil.getColumnIndexOrThrow(statement, "required_network_type");
            int requiredNetworkRequestColumn = CursorUtil.getColumnIndexOrThrow(statement, "required_network_request");
            int requiresChargingColumn = CursorUtil.getColumnIndexOrThrow(statement, "requires_charging");
            int requiresDeviceIdleColumn = CursorUtil.getColumnIndexOrThrow(statement, "requires_device_idle");
            int requiresBatteryNotLowColumn = CursorUtil.getColumnIndexOrThrow(statement, "requires_battery_not_low");
            int requiresStorageNotLowColumn = CursorUtil.getColumnIndexOrThrow(statement, "requires_storage_not_low");
            int triggerContentUpdateDelayColumn = CursorUtil.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
            int triggerMaxContentDelayColumn = CursorUtil.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
            int contentUriTriggersColumn = CursorUtil.getColumnIndexOrThrow(statement, "content_uri_triggers");
            // Stays null unless a row is found, which makes null the result for an unknown id.
            WorkSpec workSpec = null;
            // Only the first row is read; step is called once and any further rows are ignored.
            if (statement.step()) {
                String id = statement.getText(idColumn);
                // The stored integer is narrowed to int and turned into a WorkInfo.State by
                // ScopeProvider.intToState; the same narrowing is used for the other enum and int
                // columns below.
                State state = ScopeProvider.intToState((int) statement.getLong(stateColumn));
                String workerClassName = statement.getText(workerClassNameColumn);
                String inputMergerClassName = statement.getText(inputMergerClassNameColumn);
                byte[] blob = statement.getBlob(inputColumn);
                Bundle2 bundle2 = Bundle2.EMPTY;
                // The input and output blobs are each turned into a Bundle2 by
                // DataUtils.fromByteArray.
                Bundle2 input = DataUtils.fromByteArray(blob);
                Bundle2 output = DataUtils.fromByteArray(statement.getBlob(outputColumn));
                long initialDelay = statement.getLong(initialDelayColumn);
                long intervalDuration = statement.getLong(intervalDurationColumn);
                long flexDuration = statement.getLong(flexDurationColumn);
                int runAttemptCount = (int) statement.getLong(runAttemptCountColumn);
                BackoffPolicy backoffPolicy = ScopeProvider.intToBackoffPolicy((int) statement.getLong(backoffPolicyColumn));
                long backoffDelayDuration = statement.getLong(backoffDelayDurationColumn);
                long lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn);
                long minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn);
                long scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn);
                // Flag columns stored as integers become true for any nonzero value, so 2 reads as
                // true and only 0 reads as false.
                boolean runInForeground = ((int) statement.getLong(runInForegroundColumn)) != 0;
                OutOfQuotaPolicy outOfQuotaPolicy = ScopeProvider.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyColumn));
                int periodCount = (int) statement.getLong(periodCountColumn);
                int generation = (int) statement.getLong(generationColumn);
                long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn);
                int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationColumn);
                int stopReason = (int) statement.getLong(stopReasonColumn);
                // trace_tag may be NULL, so it is checked first and kept as null instead of
                // calling getText on it.
                String traceTag = statement.isNull(traceTagColumn) ? null : statement.getText(traceTagColumn);
                // backoff_on_system_interruptions is kept three-valued: NULL stays null, and a
                // stored value becomes a nonzero test.
                Integer backoffFlag = statement.isNull(backoffOnSystemInterruptionsColumn) ? null : Integer.valueOf((int) statement.getLong(backoffOnSystemInterruptionsColumn));
                Boolean backoffOnSystemInterruptions = null;
                if (backoffFlag != null) {
                    // For example a stored 1 gives TRUE, a stored 0 gives FALSE, and a NULL column
                    // leaves the Boolean null.
                    backoffOnSystemInterruptions = Boolean.valueOf(backoffFlag.intValue() != 0);
                }
                NetworkType2 requiredNetworkType = ScopeProvider.intToNetworkType((int) statement.getLong(requiredNetworkTypeColumn));
                // The required_network_request blob is decoded by
                // ScopeProvider.toRequiredNetworkRequest into the ContentUriTriggers value that
                // WorkerTag takes first.
                ContentUriTriggers requiredNetworkRequest = ScopeProvider.toRequiredNetworkRequest(statement.getBlob(requiredNetworkRequestColumn));
                boolean requiresCharging = ((int) statement.getLong(requiresChargingColumn)) != 0;
                boolean requiresDeviceIdle = ((int) statement.getLong(requiresDeviceIdleColumn)) != 0;
                boolean requiresBatteryNotLow = ((int) statement.getLong(requiresBatteryNotLowColumn)) != 0;
                boolean requiresStorageNotLow = ((int) statement.getLong(requiresStorageNotLowColumn)) != 0;
                long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn);
                long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn);
                // The content_uri_triggers blob is decoded into a LinkedHashSet, a set type whose
                // iteration follows insertion order.
                LinkedHashSet contentUriTriggers = ScopeProvider.toContentUriTriggerSet(statement.getBlob(contentUriTriggersColumn));
                // The network, charging, idle, battery, storage and content-trigger values are
                // grouped into one WorkerTag, which WorkSpec takes right after flexDuration.
                WorkerTag workerTag = new WorkerTag(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                // Argument order here must match the WorkSpec constructor exactly, since many
                // neighbouring parameters share the types long, int and boolean and a swap would
                // still compile.
                workSpec = new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, workerTag, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
            }
            return workSpec;
        } finally {
            // Closing in finally releases the statement both on return and when a read or
            // conversion throws.
            statement.close();
        }
    }

    /**
     * Returns the ids of workspec rows tied to the name given as argument whose state is not 2, 3
     * or 5; execute reaches it through kind 20.
     */
    private final Object queryUnfinishedWorkSpecIds(Object obj) throws Exception {
        String str = this.argument;
        SqlDatabase database = (SqlDatabase) obj;
        database.getClass();
        // The name is matched in workname, and the subquery turns it into a set of work_spec_id
        // values that filters workspec.
        SqlStatement statement = database.rawQuery("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
        try {
            statement.bindString(str, 1);
            ArrayList arrayList = new ArrayList();
            // Each row yields one id from column 0; with no match the result is an empty list,
            // never null.
            while (statement.step()) {
                arrayList.add(statement.getText(0));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Sets run_attempt_count to 0 for the workspec with the argument as id and returns the Integer
     * from DataUtils.countChangedRows; execute reaches it through kind 22.
     */
    private final Object resetRunAttemptCount(Object obj) throws Exception {
        String str = this.argument;
        SqlDatabase database = (SqlDatabase) obj;
        database.getClass();
        SqlStatement statement = database.rawQuery("UPDATE workspec SET run_attempt_count=0 WHERE id=?");
        try {
            statement.bindString(str, 1);
            statement.step();
            // The count is read only after step has run the update, so it comes from the same
            // database once this statement has executed.
            return Integer.valueOf(DataUtils.countChangedRows(database));
        } finally {
            statement.close();
        }
    }

    /**
     * Adds one to period_count for the given id and returns Unit; unlike the run-attempt updates
     * it reports no count; execute reaches it through kind 23.
     */
    private final Object incrementPeriodCount(Object obj) throws Exception {
        String str = this.argument;
        SqlDatabase database = (SqlDatabase) obj;
        database.getClass();
        // The increment happens inside SQL, so no read-modify-write is done in Java; a
        // period_count of 3 becomes 4 in one statement.
        SqlStatement statement = database.rawQuery("UPDATE workspec SET period_count=period_count+1 WHERE id=?");
        try {
            statement.bindString(str, 1);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * Collects the output data of every workspec listed as a prerequisite of the given id in the
     * dependency table; execute reaches it through kind 24.
     */
    private final Object queryOutputsOfPrerequisites(Object obj) throws Exception {
        String str = this.argument;
        SqlDatabase database = (SqlDatabase) obj;
        database.getClass();
        // The newline and spaces inside the SQL text are ordinary whitespace to SQL and do not
        // change the query.
        SqlStatement statement = database.rawQuery("SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)");
        try {
            statement.bindString(str, 1);
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                // Each output blob is decoded on its own into a Bundle2, so the list holds one
                // entry per prerequisite row, in the order the query returns them.
                byte[] blob = statement.getBlob(0);
                Bundle2 bundle2 = Bundle2.EMPTY;
                arrayList.add(DataUtils.fromByteArray(blob));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Adds one to run_attempt_count for the given id and returns the changed-row count; execute
     * reaches it through kind 25.
     */
    private final Object incrementRunAttemptCount(Object obj) throws Exception {
        String str = this.argument;
        SqlDatabase database = (SqlDatabase) obj;
        database.getClass();
        SqlStatement statement = database.rawQuery("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?");
        try {
            statement.bindString(str, 1);
            statement.step();
            // As in the reset, the count is taken after step so it follows this update.
            return Integer.valueOf(DataUtils.countChangedRows(database));
        } finally {
            statement.close();
        }
    }

    /**
     * Lists the tags attached to the given workspec id; execute reaches it through kind 26.
     */
    private final Object queryTagsForWorkSpec(Object obj) throws Exception {
        String str = this.argument;
        SqlDatabase database = (SqlDatabase) obj;
        database.getClass();
        // DISTINCT collapses repeated tag rows, so a tag stored twice for one id appears once in
        // the result.
        SqlStatement statement = database.rawQuery("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        try {
            statement.bindString(str, 1);
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                arrayList.add(statement.getText(0));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Dispatches on kind, casts the input to the type that branch needs, and returns that branch's
     * result; settings branches return a new copy, database branches return query results, counts
     * or Unit.
     */
    @Override
    public final Object execute(Object obj) {
        // One try covers every branch so parse errors, enum lookups and database failures all
        // reach the single catch below.
        try {
            byte b = this.kind;
            // Shared result for the delete branches, which produce no value of their own.
            Unit unit = Unit.INSTANCE;
            // Copied into a local so case 9 can reassign it without changing the argument field.
            String str = this.argument;
            switch (b) {
                case 0:
                    AppSettings appSettings = (AppSettings) obj;
                    appSettings.getClass();
                    // The argument is passed unchanged as a string into one copy slot; the three
                    // trailing ints are passed to AppSettings.copy as they stand, so only the slot
                    // the copy takes from them changes.
                    return AppSettings.copy(appSettings, null, false, 0, false, false, false,
                                            false, null, null, null, false, false, null, false, null, false, false, false, false, false,
                                            false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0,
                                            0, false, false, this.argument, null, false, false, false, false, false, null, null, false,
                                            false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false,
                                            false, false, false, false, false, false, -1, -257, 8191);
                case 1:
                    AppSettings appSettings2 = (AppSettings) obj;
                    appSettings2.getClass();
                    // Integer.parseInt turns the argument into the new value, so "12" gives 12,
                    // while "abc" or an empty string throws NumberFormatException, which rethrow
                    // passes on unchanged.
                    return AppSettings.copy(appSettings2, null, false, 0, false, false, false, false, null, null, null, false, false,
                                            null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0,
                                            0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false,
                                            false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0,
                                            Integer.parseInt(str), null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false,
                                            false, false, false, -1, -67108865, 8191);
                case 2:
                    AppSettings appSettings3 = (AppSettings) obj;
                    appSettings3.getClass();
                    // ScheduleType.valueOf needs the exact constant name; any other text throws
                    // IllegalArgumentException instead of returning a default.
                    return AppSettings.copy(appSettings3, null, false, 0, false, false, false, false, null, null, null, false, false,
                                            null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0,
                                            0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false,
                                            false, false, false, null, null, false, false, ScheduleType.valueOf(str), 0, 0L, null, null,
                                            null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false,
                                            false, -1, -524289, 8191);
                case 3:
                    AppSettings appSettings4 = (AppSettings) obj;
                    appSettings4.getClass();
                    // Another integer setting parsed from the argument; unlike the other copies it
                    // passes -1 in the second trailing int and changes the last one.
                    return AppSettings.copy(appSettings4, null, false, 0, false, false, false, false, null, null, null, false, false,
                                            null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0,
                                            0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false,
                                            false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null,
                                            null, 0, 0, 0, 0, null, null, Integer.parseInt(str), false, false, false, false, false,
                                            false, false, -1, -1, 8183);
                case 4:
                    Profile profile = (Profile) obj;
                    // Case 4 works on a Profile instead of AppSettings and passes the argument
                    // string as the first value of the copy.
                    profile.getClass();
                    return Profile.copy(profile, str, null, false, 61);
                case 5:
                    AppSettings appSettings5 = (AppSettings) obj;
                    appSettings5.getClass();
                    // The parsed integer sits in an earlier argument slot than in cases 1, 3, 6
                    // and 8, and here it is the first trailing int that differs from -1.
                    return AppSettings.copy(appSettings5, null, false, 0, false, false, false, false, null, null, null, false, false,
                                            null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0,
                                            Integer.parseInt(str), false, null, null, false, false, false, false, 0, 0, false, false,
                                            null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null,
                                            null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false,
                                            false, false, -268435457, -1, 8191);
                case 6:
                    AppSettings appSettings6 = (AppSettings) obj;
                    appSettings6.getClass();
                    // Same pattern as case 1 with the parsed integer in a different slot and a
                    // different second trailing int.
                    return AppSettings.copy(appSettings6, null, false, 0, false, false, false, false, null, null, null, false, false,
                                            null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0,
                                            0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false,
                                            false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null,
                                            null, Integer.parseInt(str), 0, 0, 0, null, null, 0, false, false, false, false, false, false,
                                            false, -1, -536870913, 8191);
                case 7:
                    AppSettings appSettings7 = (AppSettings) obj;
                    appSettings7.getClass();
                    // ImageFit.valueOf maps the argument to an enum constant; unknown names throw
                    // IllegalArgumentException.
                    return AppSettings.copy(appSettings7, null, false, 0, false, false, false, false, null, null, null, false, false,
                                            null, false, null, false, false, false, false, false, false, false, false, false, 0,
                                            ImageFit.valueOf(str), 0, 0, false, null, null, false, false, false, false, 0, 0, false, false,
                                            null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null,
                                            null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false,
                                            false, false, -67108865, -1, 8191);
                case 8:
                    AppSettings appSettings8 = (AppSettings) obj;
                    appSettings8.getClass();
                    // Another parsed integer setting, placed in the slot just after the one case 6
                    // fills.
                    return AppSettings.copy(appSettings8, null, false, 0, false, false, false, false, null, null, null, false, false,
                                            null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0,
                                            0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false,
                                            false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null,
                                            null, 0, Integer.parseInt(str), 0, 0, null, null, 0, false, false, false, false, false, false,
                                            false, -1, -1073741825, 8191);
                case 9:
                    String fragment = (String) obj;
                    // In case 9 the input is a String fragment, and the argument is the text
                    // gathered so far.
                    fragment.getClass();
                    // An incomplete fragment, as judged by StringUtils.isComplete, is appended:
                    // with argument "ab" and fragment "c" the result is "abc".
                    if (!StringUtils.isComplete(fragment)) {
                        str = str.concat(fragment);
                    } else if (fragment.length() >= str.length()) {
                        str = fragment;
                    }
                    return str;
                case 10:
                    SqlDatabase database = (SqlDatabase) obj;
                    database.getClass();
                    // Removes the SystemIdInfo rows for the workspec id given as argument and
                    // returns Unit.
                    SqlStatement statement = database.rawQuery("DELETE FROM SystemIdInfo where work_spec_id=?");
                    try {
                        statement.bindString(str, 1);
                        statement.step();
                        return unit;
                    } finally {
                        statement.close();
                    }
                case 11:
                    SqlDatabase database2 = (SqlDatabase) obj;
                    database2.getClass();
                    // Full-text search over movies: the argument is the MATCH expression, rows are
                    // joined back to movies by rowid, and only movies whose playlist has enabled =
                    // 1 are kept.
                    SqlStatement statement2 = database2.rawQuery("SELECT m.* FROM movies m JOIN movies_fts ON movies_fts.rowid = m.id JOIN playlists pl ON pl.id = m.playlistId AND pl.enabled = 1 WHERE movies_fts MATCH ? LIMIT ?");
                    try {
                        statement2.bindString(str, 1);
                        // The LIMIT parameter is bound as 40, so at most 40 movies come back
                        // whatever the match count.
                        statement2.bindLong(2, 40L);
                        int idColumn = CursorUtil.getColumnIndexOrThrow(statement2, "id");
                        int playlistIdColumn = CursorUtil.getColumnIndexOrThrow(statement2, "playlistId");
                        int sourceKeyColumn = CursorUtil.getColumnIndexOrThrow(statement2, "sourceKey");
                        int nameColumn = CursorUtil.getColumnIndexOrThrow(statement2, "name");
                        int categoryNameColumn = CursorUtil.getColumnIndexOrThrow(statement2, "categoryName");
                        int posterUrlColumn = CursorUtil.getColumnIndexOrThrow(statement2, "posterUrl");
                        int backdropUrlColumn = CursorUtil.getColumnIndexOrThrow(statement2, "backdropUrl");
                        int streamUrlColumn = CursorUtil.getColumnIndexOrThrow(statement2, "streamUrl");
                        int containerExtensionColumn = CursorUtil.getColumnIndexOrThrow(statement2, "containerExtension");
                        int plotColumn = CursorUtil.getColumnIndexOrThrow(statement2, "plot");
                        int castColumn = CursorUtil.getColumnIndexOrThrow(statement2, "cast");
                        int directorColumn = CursorUtil.getColumnIndexOrThrow(statement2, "director");
                        int genreColumn = CursorUtil.getColumnIndexOrThrow(statement2, "genre");
                        int releaseYearColumn = CursorUtil.getColumnIndexOrThrow(statement2, "releaseYear");
                        int durationSecColumn = CursorUtil.getColumnIndexOrThrow(statement2, "durationSec");
                        int ratingColumn = CursorUtil.getColumnIndexOrThrow(statement2, "rating");
                        int trailerUrlColumn = CursorUtil.getColumnIndexOrThrow(statement2, "trailerUrl");
                        int addedAtColumn = CursorUtil.getColumnIndexOrThrow(statement2, "addedAt");
                        int generationColumn = CursorUtil.getColumnIndexOrThrow(statement2, "generation");
                        ArrayList arrayList = new ArrayList();
                        while (statement2.step()) {
                            // Columns that may be NULL are checked with isNull and become null
                            // objects, while id, playlistId, sourceKey, name and generation are
                            // read directly.
                            arrayList.add(new MovieEntity(statement2.getLong(idColumn), statement2.getLong(playlistIdColumn), statement2.getText(sourceKeyColumn), statement2.getText(nameColumn), statement2.isNull(categoryNameColumn) ? null : statement2.getText(categoryNameColumn), statement2.isNull(posterUrlColumn) ? null : statement2.getText(posterUrlColumn), statement2.isNull(backdropUrlColumn) ? null : statement2.getText(backdropUrlColumn), statement2.isNull(streamUrlColumn) ? null : statement2.getText(streamUrlColumn), statement2.isNull(containerExtensionColumn) ? null : statement2.getText(containerExtensionColumn), statement2.isNull(plotColumn) ? null : statement2.getText(plotColumn), statement2.isNull(castColumn) ? null : statement2.getText(castColumn), statement2.isNull(directorColumn) ? null : statement2.getText(directorColumn), statement2.isNull(genreColumn) ? null : statement2.getText(genreColumn), statement2.isNull(releaseYearColumn) ? null : Integer.valueOf((int) statement2.getLong(releaseYearColumn)), statement2.isNull(durationSecColumn) ? null : Integer.valueOf((int) statement2.getLong(durationSecColumn)), statement2.isNull(ratingColumn) ? null : Double.valueOf(statement2.getDouble(ratingColumn)), statement2.isNull(trailerUrlColumn) ? null : statement2.getText(trailerUrlColumn), statement2.isNull(addedAtColumn) ? null : Long.valueOf(statement2.getLong(addedAtColumn)), statement2.getLong(generationColumn)));
                        }
                        return arrayList;
                    } finally {
                        statement2.close();
                    }
                case 12:
                    SqlDatabase database3 = (SqlDatabase) obj;
                    database3.getClass();
                    // This mirrors the movie search but builds SeriesEntity from series rows,
                    // which have no stream URL, container or duration columns. The row cap is
                    // again 40 and only enabled playlists count.
                    SqlStatement statement3 = database3.rawQuery("SELECT s.* FROM series s JOIN series_fts ON series_fts.rowid = s.id JOIN playlists pl ON pl.id = s.playlistId AND pl.enabled = 1 WHERE series_fts MATCH ? LIMIT ?");
                    try {
                        statement3.bindString(str, 1);
                        statement3.bindLong(2, 40L);
                        int idColumn = CursorUtil.getColumnIndexOrThrow(statement3, "id");
                        int playlistIdColumn = CursorUtil.getColumnIndexOrThrow(statement3, "playlistId");
                        int sourceKeyColumn = CursorUtil.getColumnIndexOrThrow(statement3, "sourceKey");
                        int nameColumn = CursorUtil.getColumnIndexOrThrow(statement3, "name");
                        int categoryNameColumn = CursorUtil.getColumnIndexOrThrow(statement3, "categoryName");
                        int posterUrlColumn = CursorUtil.getColumnIndexOrThrow(statement3, "posterUrl");
                        int backdropUrlColumn = CursorUtil.getColumnIndexOrThrow(statement3, "backdropUrl");
                        int plotColumn = CursorUtil.getColumnIndexOrThrow(statement3, "plot");
                        int castColumn = CursorUtil.getColumnIndexOrThrow(statement3, "cast");
                        int directorColumn = CursorUtil.getColumnIndexOrThrow(statement3, "director");
                        int genreColumn = CursorUtil.getColumnIndexOrThrow(statement3, "genre");
                        int releaseYearColumn = CursorUtil.getColumnIndexOrThrow(statement3, "releaseYear");
                        int ratingColumn = CursorUtil.getColumnIndexOrThrow(statement3, "rating");
                        int trailerUrlColumn = CursorUtil.getColumnIndexOrThrow(statement3, "trailerUrl");
                        int addedAtColumn = CursorUtil.getColumnIndexOrThrow(statement3, "addedAt");
                        int generationColumn = CursorUtil.getColumnIndexOrThrow(statement3, "generation");
                        // With no matching series the result is an empty list, never null.
                        ArrayList arrayList2 = new ArrayList();
                        while (statement3.step()) {
                            arrayList2.add(new SeriesEntity(statement3.getLong(idColumn), statement3.getLong(playlistIdColumn), statement3.getText(sourceKeyColumn), statement3.getText(nameColumn), statement3.isNull(categoryNameColumn) ? null : statement3.getText(categoryNameColumn), statement3.isNull(posterUrlColumn) ? null : statement3.getText(posterUrlColumn), statement3.isNull(backdropUrlColumn) ? null : statement3.getText(backdropUrlColumn), statement3.isNull(plotColumn) ? null : statement3.getText(plotColumn), statement3.isNull(castColumn) ? null : statement3.getText(castColumn), statement3.isNull(directorColumn) ? null : statement3.getText(directorColumn), statement3.isNull(genreColumn) ? null : statement3.getText(genreColumn), statement3.isNull(releaseYearColumn) ? null : Integer.valueOf((int) statement3.getLong(releaseYearColumn)), statement3.isNull(ratingColumn) ? null : Double.valueOf(statement3.getDouble(ratingColumn)), statement3.isNull(trailerUrlColumn) ? null : statement3.getText(trailerUrlColumn), statement3.isNull(addedAtColumn) ? null : Long.valueOf(statement3.getLong(addedAtColumn)), statement3.getLong(generationColumn)));
                        }
                        return arrayList2;
                    } finally {
                        statement3.close();
                    }
                case 13:
                    SqlDatabase database4 = (SqlDatabase) obj;
                    database4.getClass();
                    // Lists every name linked to the given workspec id in workname; no DISTINCT is
                    // applied, so duplicate rows give duplicate names.
                    SqlStatement statement4 = database4.rawQuery("SELECT name FROM workname WHERE work_spec_id=?");
                    try {
                        statement4.bindString(str, 1);
                        ArrayList arrayList3 = new ArrayList();
                        while (statement4.step()) {
                            arrayList3.add(statement4.getText(0));
                        }
                        return arrayList3;
                    } finally {
                        statement4.close();
                    }
                case 14:
                    SqlDatabase database5 = (SqlDatabase) obj;
                    database5.getClass();
                    // Removes the WorkProgress rows for the given workspec id and returns Unit.
                    SqlStatement statement5 = database5.rawQuery("DELETE from WorkProgress where work_spec_id=?");
                    try {
                        statement5.bindString(str, 1);
                        statement5.step();
                        return unit;
                    } finally {
                        statement5.close();
                    }
                case 15:
                    // Kind 15 loads the full WorkSpec through queryWorkSpec.
                    return queryWorkSpec(obj);
                case 16:
                    SqlDatabase database6 = (SqlDatabase) obj;
                    database6.getClass();
                    SqlStatement statement6 = database6.rawQuery("SELECT state FROM workspec WHERE id=?");
                    try {
                        statement6.bindString(str, 1);
                        State state = null;
                        // The state column is read only when a row exists and is not NULL, so both
                        // a missing id and a NULL state lead to a null result.
                        Integer stateCode = statement6.step() ? statement6.isNull(0) ? null : Integer.valueOf((int) statement6.getLong(0)) : null;
                        if (stateCode != null) {
                            state = ScopeProvider.intToState(stateCode.intValue());
                        }
                        return state;
                    } finally {
                        statement6.close();
                    }
                case 17:
                    SqlDatabase database7 = (SqlDatabase) obj;
                    database7.getClass();
                    // SQL evaluates every SET expression against the row's values before the
                    // update, so the CASE tests the state the row had before it is set to 5.
                    SqlStatement statement7 = database7.rawQuery("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?");
                    try {
                        statement7.bindString(str, 1);
                        statement7.step();
                        // Returns how many rows DataUtils.countChangedRows reports after the
                        // update.
                        return Integer.valueOf(DataUtils.countChangedRows(database7));
                    } finally {
                        statement7.close();
                    }
                case 18:
                    SqlDatabase database8 = (SqlDatabase) obj;
                    database8.getClass();
                    // Deletes the workspec row itself and returns Unit; rows in other tables are
                    // left to their own branches.
                    SqlStatement statement8 = database8.rawQuery("DELETE FROM workspec WHERE id=?");
                    try {
                        statement8.bindString(str, 1);
                        statement8.step();
                        return unit;
                    } finally {
                        statement8.close();
                    }
                case 19:
                    SqlDatabase database9 = (SqlDatabase) obj;
                    database9.getClass();
                    // Returns id and state pairs for every workspec linked to the given name.
                    SqlStatement statement9 = database9.rawQuery("SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                    try {
                        statement9.bindString(str, 1);
                        ArrayList arrayList4 = new ArrayList();
                        while (statement9.step()) {
                            String id = statement9.getText(0);
                            State state = ScopeProvider.intToState((int) statement9.getLong(1));
                            // Calling getClass on id throws NullPointerException if the id column
                            // was NULL, before the pair is built.
                            id.getClass();
                            // IdAndState is filled field by field rather than through a
                            // constructor.
                            IdAndState idAndState = new IdAndState();
                            idAndState.id = id;
                            idAndState.state = state;
                            arrayList4.add(idAndState);
                        }
                        return arrayList4;
                    } finally {
                        statement9.close();
                    }
                case 20:
                    // Kind 20 returns the ids from queryUnfinishedWorkSpecIds.
                    return queryUnfinishedWorkSpecIds(obj);
                case 21:
                    SqlDatabase database10 = (SqlDatabase) obj;
                    database10.getClass();
                    // COUNT(*) > 0 returns one row holding 0 or 1, telling whether the id exists
                    // with state 0 and a schedule_requested_at other than -1.
                    SqlStatement statement10 = database10.rawQuery("SELECT COUNT(*) > 0 FROM workspec WHERE id=? AND state=0 AND schedule_requested_at<>-1");
                    try {
                        statement10.bindString(str, 1);
                        // If step yields no row the answer is false; otherwise any nonzero value
                        // counts as true.
                        boolean scheduled = statement10.step() && ((int) statement10.getLong(0)) != 0;
                        return Boolean.valueOf(scheduled);
                    } finally {
                        statement10.close();
                    }
                case 22:
                    // Kinds 22 to 26 delegate to the private helpers above, which repeat the same
                    // prepare, bind, step and close sequence.
                    return resetRunAttemptCount(obj);
                case 23:
                    return incrementPeriodCount(obj);
                case 24:
                    return queryOutputsOfPrerequisites(obj);
                case 25:
                    return incrementRunAttemptCount(obj);
                case 26:
                    return queryTagsForWorkSpec(obj);
                // Reached by kind 27 and by every other value outside 0 to 26; it deletes all
                // worktag rows for the given workspec id and returns Unit.
                default:
                    SqlDatabase database11 = (SqlDatabase) obj;
                    database11.getClass();
                    SqlStatement statement11 = database11.rawQuery("DELETE FROM worktag WHERE work_spec_id=?");
                    try {
                        statement11.bindString(str, 1);
                        statement11.step();
                        return unit;
                    } finally {
                        statement11.close();
                    }
            }
        } catch (Throwable th) {
            // rethrow never returns normally; declaring RuntimeException as its result lets this
            // line say throw, so the compiler accepts that execute ends here without a return.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked at run time, so the original throwable,
        // checked or not, leaves unchanged without being wrapped.
        throw (T) thrown;
    }
}
