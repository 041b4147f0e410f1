/*
 * Runs one SQL statement on a SqlDatabase connection, picked by the kind byte and given a single
 * bound parameter, the id field. execute switches on kind 0 through 18: some branches count rows,
 * some map one row to an entity or null, some collect matching rows into a list, and the rest
 * delete rows and return Kotlin's Unit. Any other kind runs a query over the workspec table that
 * builds androidx.work-based WorkSpec objects. Each branch opens its statement with rawQuery,
 * binds id, steps, and closes the statement in a finally block. Any throwable raised inside is
 * rethrown unwrapped through sneakyThrow.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo.State;
import kotlin.Unit;

import java.util.ArrayList;

/**
 * Implements Transformer through execute. An instance is built for one kind and one id, and both
 * fields are final, so the same task can be executed more than once.
 */
public final class DatabaseTask implements Transformer {
    /**
     * Selects which statement execute runs. Values 0 to 18 each have a branch, and every other
     * value, negatives included, runs the workspec query.
     */
    public final byte kind;
    /**
     * The only value bound into any statement. Depending on kind it is a row id (series, movie,
     * recording, reminder, profile), a playlist id, a profile id, or a time cutoff compared
     * against programmeEndMs or last_enqueue_time.
     */
    public final long id;

    /**
     * Arguments come in the order (id, kind), the reverse of the field declarations, so callers
     * must pass the long first.
     */
    public DatabaseTask(long id, byte kind) {
        super();
        this.kind = kind;
        this.id = id;
    }

    /**
     * Counts the series rows whose playlistId equals id and returns the count boxed as an Integer.
     * execute uses it for kind 18.
     */
    private final Object countSeriesInPlaylist(Object connection) throws Exception {
        final long id = this.id;
        final SqlDatabase db = (SqlDatabase)connection;
        // Dereferences db so that a null connection fails here with NullPointerException before
        // any statement is prepared. A connection of another type has already failed the cast
        // above with ClassCastException.
        db.getClass();
        final SqlStatement statement = db.rawQuery("SELECT COUNT(*) FROM series WHERE playlistId = ?");
        try {
            // Parameter positions start at 1, matching the single ? in the query.
            statement.bindLong(1, id);
            int count;
            // COUNT(*) yields one row even when nothing matches, so a playlist with no series
            // reads 0 from the column. The else branch only covers a statement that produces no
            // row at all.
            if (statement.step()) {
                // The count arrives as a long and the cast narrows it to int, keeping only its low
                // 32 bits.
                count = (int)statement.getLong(0);
            }
            else {
                count = 0;
            }
            // Autoboxed to Integer because the method returns Object, so callers of execute must
            // cast the result back.
            return count;
        }
        finally {
            // Runs on every exit, including a throw from bind, step or getLong, so the statement
            // is closed before this method returns or throws.
            statement.close();
        }
    }

    /**
     * Loads one series by id as a SeriesEntity, or returns null when no row matches. At most one
     * row is read.
     */
    private final Object loadSeries(Object connection) throws Exception {
        final long id = this.id;
        final SqlDatabase db = (SqlDatabase)connection;
        db.getClass();
        // SELECT * leaves the column order to the table definition, which is why each column is
        // located by name below rather than by position.
        final SqlStatement statement = db.rawQuery("SELECT * FROM series WHERE id = ?");
        try {
            statement.bindLong(1, id);
            // All column positions are resolved once, before the first step, and reused when
            // mapping the row. Adding or reordering table columns only changes these lookups.
            final int idIndex = CursorUtil.getColumnIndex(statement, "id");
            final int playlistIdIndex = CursorUtil.getColumnIndex(statement, "playlistId");
            final int sourceKeyIndex = CursorUtil.getColumnIndex(statement, "sourceKey");
            final int nameIndex = CursorUtil.getColumnIndex(statement, "name");
            final int categoryNameIndex = CursorUtil.getColumnIndex(statement, "categoryName");
            final int posterUrlIndex = CursorUtil.getColumnIndex(statement, "posterUrl");
            final int backdropUrlIndex = CursorUtil.getColumnIndex(statement, "backdropUrl");
            final int plotIndex = CursorUtil.getColumnIndex(statement, "plot");
            final int castIndex = CursorUtil.getColumnIndex(statement, "cast");
            final int directorIndex = CursorUtil.getColumnIndex(statement, "director");
            final int genreIndex = CursorUtil.getColumnIndex(statement, "genre");
            final int releaseYearIndex = CursorUtil.getColumnIndex(statement, "releaseYear");
            final int ratingIndex = CursorUtil.getColumnIndex(statement, "rating");
            final int trailerUrlIndex = CursorUtil.getColumnIndex(statement, "trailerUrl");
            final int addedAtIndex = CursorUtil.getColumnIndex(statement, "addedAt");
            final int generationIndex = CursorUtil.getColumnIndex(statement, "generation");
            // Steps once. If no series has this id, the method falls to the null return below
            // without reading any column.
            if (statement.step()) {
                // id, playlistId, sourceKey and name are read without a null check. Only the
                // columns guarded by isNull below can reach the entity as null.
                final long rowId = statement.getLong(idIndex);
                final long playlistId = statement.getLong(playlistIdIndex);
                final String sourceKey = statement.getString(sourceKeyIndex);
                final String name = statement.getString(nameIndex);
                String categoryName;
                // Each optional column is tested with isNull first, so a SQL NULL reaches the
                // entity as Java null. The same test-then-read pattern repeats for each optional
                // field down to addedAt.
                if (statement.isNull(categoryNameIndex)) {
                    categoryName = null;
                }
                else {
                    categoryName = statement.getString(categoryNameIndex);
                }
                String posterUrl;
                if (statement.isNull(posterUrlIndex)) {
                    posterUrl = null;
                }
                else {
                    posterUrl = statement.getString(posterUrlIndex);
                }
                String backdropUrl;
                if (statement.isNull(backdropUrlIndex)) {
                    backdropUrl = null;
                }
                else {
                    backdropUrl = statement.getString(backdropUrlIndex);
                }
                String plot;
                if (statement.isNull(plotIndex)) {
                    plot = null;
                }
                else {
                    plot = statement.getString(plotIndex);
                }
                String cast;
                if (statement.isNull(castIndex)) {
                    cast = null;
                }
                else {
                    cast = statement.getString(castIndex);
                }
                String director;
                if (statement.isNull(directorIndex)) {
                    director = null;
                }
                else {
                    director = statement.getString(directorIndex);
                }
                String genre;
                if (statement.isNull(genreIndex)) {
                    genre = null;
                }
                else {
                    genre = statement.getString(genreIndex);
                }
                Integer releaseYear;
                if (statement.isNull(releaseYearIndex)) {
                    releaseYear = null;
                }
                else {
                    // Stored as an integer and narrowed to int before boxing. A stored 2019
                    // becomes Integer 2019, while NULL stays null.
                    releaseYear = (int)statement.getLong(releaseYearIndex);
                }
                Double rating;
                if (statement.isNull(ratingIndex)) {
                    rating = null;
                }
                else {
                    // Read as a double and boxed, so a stored 7.5 becomes Double 7.5.
                    rating = statement.getDouble(ratingIndex);
                }
                String trailerUrl;
                if (statement.isNull(trailerUrlIndex)) {
                    trailerUrl = null;
                }
                else {
                    trailerUrl = statement.getString(trailerUrlIndex);
                }
                Long addedAt;
                if (statement.isNull(addedAtIndex)) {
                    addedAt = null;
                }
                else {
                    // Kept as a boxed Long so that a missing timestamp stays distinguishable from
                    // 0.
                    addedAt = statement.getLong(addedAtIndex);
                }
                // generation is read inline with no isNull check. The argument order must match
                // the SeriesEntity constructor exactly, because many neighbouring arguments are
                // Strings and a swap would still compile.
                return new SeriesEntity(rowId, playlistId, sourceKey, name, categoryName, posterUrl, backdropUrl, plot, cast, director, genre, releaseYear, rating, trailerUrl, addedAt, statement.getLong(generationIndex));
            }
            // Reached only when step found no row. execute passes this null straight back to its
            // caller.
            return null;
        }
        finally {
            statement.close();
        }
    }

    @Override
    public final Object execute(final Object connection) {
        // The whole dispatch sits in one try so that checked exceptions from the private helpers
        // can be rethrown without a throws clause.
        try {
            switch (this.kind) {
                case 18: {
                    // Integer count of the series in the playlist whose id is this.id.
                    return this.countSeriesInPlaylist(connection);
                }
                case 17: {
                    // SeriesEntity for this id, or null.
                    return this.loadSeries(connection);
                }
                // Same shape as loadSeries but reads the movies table into an MovieEntity. It adds
                // streamUrl, containerExtension and durationSec, all nullable. Returns null when
                // no movie has this id.
                case 16: {
                    // Here id is matched against the movies id column.
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    // Also SELECT *, so the movie columns are likewise located by name before the
                    // single step.
                    final SqlStatement statement = db.rawQuery("SELECT * FROM movies WHERE id = ?");
                    try {
                        statement.bindLong(1, id);
                        final int idIndex = CursorUtil.getColumnIndex(statement, "id");
                        final int playlistIdIndex = CursorUtil.getColumnIndex(statement, "playlistId");
                        final int sourceKeyIndex = CursorUtil.getColumnIndex(statement, "sourceKey");
                        final int nameIndex = CursorUtil.getColumnIndex(statement, "name");
                        final int categoryNameIndex = CursorUtil.getColumnIndex(statement, "categoryName");
                        final int posterUrlIndex = CursorUtil.getColumnIndex(statement, "posterUrl");
                        final int backdropUrlIndex = CursorUtil.getColumnIndex(statement, "backdropUrl");
                        final int streamUrlIndex = CursorUtil.getColumnIndex(statement, "streamUrl");
                        final int containerExtensionIndex = CursorUtil.getColumnIndex(statement, "containerExtension");
                        final int plotIndex = CursorUtil.getColumnIndex(statement, "plot");
                        final int castIndex = CursorUtil.getColumnIndex(statement, "cast");
                        final int directorIndex = CursorUtil.getColumnIndex(statement, "director");
                        final int genreIndex = CursorUtil.getColumnIndex(statement, "genre");
                        final int releaseYearIndex = CursorUtil.getColumnIndex(statement, "releaseYear");
                        final int durationSecIndex = CursorUtil.getColumnIndex(statement, "durationSec");
                        final int ratingIndex = CursorUtil.getColumnIndex(statement, "rating");
                        final int trailerUrlIndex = CursorUtil.getColumnIndex(statement, "trailerUrl");
                        final int addedAtIndex = CursorUtil.getColumnIndex(statement, "addedAt");
                        final int generationIndex = CursorUtil.getColumnIndex(statement, "generation");
                        if (statement.step()) {
                            final long rowId = statement.getLong(idIndex);
                            final long playlistId = statement.getLong(playlistIdIndex);
                            final String sourceKey = statement.getString(sourceKeyIndex);
                            final String name = statement.getString(nameIndex);
                            String categoryName;
                            if (statement.isNull(categoryNameIndex)) {
                                categoryName = null;
                            }
                            else {
                                categoryName = statement.getString(categoryNameIndex);
                            }
                            String posterUrl;
                            if (statement.isNull(posterUrlIndex)) {
                                posterUrl = null;
                            }
                            else {
                                posterUrl = statement.getString(posterUrlIndex);
                            }
                            String backdropUrl;
                            if (statement.isNull(backdropUrlIndex)) {
                                backdropUrl = null;
                            }
                            else {
                                backdropUrl = statement.getString(backdropUrlIndex);
                            }
                            String streamUrl;
                            if (statement.isNull(streamUrlIndex)) {
                                streamUrl = null;
                            }
                            else {
                                streamUrl = statement.getString(streamUrlIndex);
                            }
                            String containerExtension;
                            if (statement.isNull(containerExtensionIndex)) {
                                containerExtension = null;
                            }
                            else {
                                containerExtension = statement.getString(containerExtensionIndex);
                            }
                            String plot;
                            if (statement.isNull(plotIndex)) {
                                plot = null;
                            }
                            else {
                                plot = statement.getString(plotIndex);
                            }
                            String cast;
                            if (statement.isNull(castIndex)) {
                                cast = null;
                            }
                            else {
                                cast = statement.getString(castIndex);
                            }
                            String director;
                            if (statement.isNull(directorIndex)) {
                                director = null;
                            }
                            else {
                                director = statement.getString(directorIndex);
                            }
                            String genre;
                            if (statement.isNull(genreIndex)) {
                                genre = null;
                            }
                            else {
                                genre = statement.getString(genreIndex);
                            }
                            Integer releaseYear;
                            if (statement.isNull(releaseYearIndex)) {
                                releaseYear = null;
                            }
                            else {
                                releaseYear = (int)statement.getLong(releaseYearIndex);
                            }
                            Integer durationSec;
                            if (statement.isNull(durationSecIndex)) {
                                durationSec = null;
                            }
                            else {
                                // durationSec is narrowed from long to int before boxing, so 5400
                                // stays 5400 and NULL stays null.
                                durationSec = (int)statement.getLong(durationSecIndex);
                            }
                            Double rating;
                            if (statement.isNull(ratingIndex)) {
                                rating = null;
                            }
                            else {
                                rating = statement.getDouble(ratingIndex);
                            }
                            String trailerUrl;
                            if (statement.isNull(trailerUrlIndex)) {
                                trailerUrl = null;
                            }
                            else {
                                trailerUrl = statement.getString(trailerUrlIndex);
                            }
                            Long addedAt;
                            if (statement.isNull(addedAtIndex)) {
                                addedAt = null;
                            }
                            else {
                                addedAt = statement.getLong(addedAtIndex);
                            }
                            // MovieEntity takes streamUrl and containerExtension after
                            // backdropUrl, and durationSec after releaseYear. Keep this order in
                            // step with its constructor.
                            return new MovieEntity(rowId, playlistId, sourceKey, name, categoryName, posterUrl, backdropUrl, streamUrl, containerExtension, plot, cast, director, genre, releaseYear, durationSec, rating, trailerUrl, addedAt, statement.getLong(generationIndex));
                        }
                        return null;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Counts the movies in the playlist given by id. As with the series count, an
                // unknown playlist yields 0 because COUNT(*) still returns one row.
                case 15: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("SELECT COUNT(*) FROM movies WHERE playlistId = ?");
                    try {
                        statement.bindLong(1, id);
                        int count;
                        if (statement.step()) {
                            count = (int)statement.getLong(0);
                        }
                        else {
                            count = 0;
                        }
                        return count;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Clears every search_history row for profile id and returns Unit. Kind 7 runs the
                // same statement.
                case 14: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("DELETE FROM search_history WHERE profileId = ?");
                    try {
                        statement.bindLong(1, id);
                        // A DELETE produces no result rows. One step executes it, and its return
                        // value is ignored.
                        statement.step();
                        // Kotlin's Unit is returned as the no-value result, so every branch still
                        // returns an Object.
                        return Unit.INSTANCE;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Deletes only those history rows of profile id whose kind column is CHANNEL,
                // leaving rows of other kinds in place.
                case 13: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("DELETE FROM history WHERE profileId = ? AND kind = ?");
                    try {
                        statement.bindLong(1, id);
                        // bindString takes the value first and the position second, the reverse of
                        // bindLong, so this binds CHANNEL to the second ?.
                        statement.bindString("CHANNEL", 2);
                        statement.step();
                        return Unit.INSTANCE;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Deletes all history rows for profile id, of every kind. Kind 8 runs the
                // identical statement.
                case 12: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("DELETE FROM history WHERE profileId = ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                        return Unit.INSTANCE;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Deletes all watch_later rows for profile id and returns Unit.
                case 11: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("DELETE FROM watch_later WHERE profileId = ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                        return Unit.INSTANCE;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Lists the watch_later rows of profile id as ReminderEntry objects. A profile
                // with no rows gets an empty list, not null.
                case 10: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    // ORDER BY startMs sorts start times ascending, so the earliest programme
                    // comes first. Rows with equal startMs have no guaranteed relative order.
                    final SqlStatement statement = db.rawQuery("SELECT * FROM watch_later WHERE profileId = ? ORDER BY startMs");
                    try {
                        statement.bindLong(1, id);
                        final int profileIdIndex = CursorUtil.getColumnIndex(statement, "profileId");
                        final int channelRefIndex = CursorUtil.getColumnIndex(statement, "channelRef");
                        final int startMsIndex = CursorUtil.getColumnIndex(statement, "startMs");
                        final int endMsIndex = CursorUtil.getColumnIndex(statement, "endMs");
                        final int titleIndex = CursorUtil.getColumnIndex(statement, "title");
                        final int channelNameIndex = CursorUtil.getColumnIndex(statement, "channelName");
                        final int epgIdIndex = CursorUtil.getColumnIndex(statement, "epgId");
                        final int descriptionIndex = CursorUtil.getColumnIndex(statement, "description");
                        final int addedAtIndex = CursorUtil.getColumnIndex(statement, "addedAt");
                        final ArrayList entries = new ArrayList();
                        // Steps until no rows remain, adding one entry per row in the order the
                        // query returns them.
                        while (statement.step()) {
                            final long profileId = statement.getLong(profileIdIndex);
                            // channelRef, title and channelName are read without null checks. Only
                            // epgId and description are treated as optional.
                            final String channelRef = statement.getString(channelRefIndex);
                            final long startMs = statement.getLong(startMsIndex);
                            final long endMs = statement.getLong(endMsIndex);
                            final String title = statement.getString(titleIndex);
                            final String channelName = statement.getString(channelNameIndex);
                            String epgId;
                            if (statement.isNull(epgIdIndex)) {
                                epgId = null;
                            }
                            else {
                                epgId = statement.getString(epgIdIndex);
                            }
                            String description;
                            if (statement.isNull(descriptionIndex)) {
                                description = null;
                            }
                            else {
                                description = statement.getString(descriptionIndex);
                            }
                            // addedAt is read inline as a plain long with no null check.
                            entries.add(new ReminderEntry(profileId, channelRef, startMs, endMs, title, channelName, epgId, description, statement.getLong(addedAtIndex)));
                        }
                        // Returned as a raw ArrayList whose elements are ReminderEntry.
                        return entries;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Deletes all favorites of profile id.
                case 9: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("DELETE FROM favorites WHERE profileId = ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                        return Unit.INSTANCE;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Same statement as kind 12: it removes every history row of profile id.
                case 8: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("DELETE FROM history WHERE profileId = ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                        return Unit.INSTANCE;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Same statement as kind 14: it removes every search_history row of profile id.
                case 7: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("DELETE FROM search_history WHERE profileId = ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                        return Unit.INSTANCE;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Counts the favorites of profile id, giving 0 for a profile with none.
                case 6: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("SELECT COUNT(*) FROM favorites WHERE profileId = ?");
                    try {
                        statement.bindLong(1, id);
                        int count;
                        if (statement.step()) {
                            count = (int)statement.getLong(0);
                        }
                        else {
                            count = 0;
                        }
                        return count;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Lists every reminder whose programmeEndMs is greater than id, so here id acts as
                // a time cutoff rather than a row id. The query has no ORDER BY, so the list is in
                // whatever order the database returns.
                case 5: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("SELECT * FROM reminders WHERE programmeEndMs > ?");
                    try {
                        // The comparison is strict. With id 1000, a reminder ending at 1001 is
                        // listed, but one ending at exactly 1000 is not.
                        statement.bindLong(1, id);
                        final int idIndex = CursorUtil.getColumnIndex(statement, "id");
                        final int playlistIdIndex = CursorUtil.getColumnIndex(statement, "playlistId");
                        final int channelKeyIndex = CursorUtil.getColumnIndex(statement, "channelKey");
                        final int epgIdIndex = CursorUtil.getColumnIndex(statement, "epgId");
                        final int programmeTitleIndex = CursorUtil.getColumnIndex(statement, "programmeTitle");
                        final int programmeStartMsIndex = CursorUtil.getColumnIndex(statement, "programmeStartMs");
                        final int programmeEndMsIndex = CursorUtil.getColumnIndex(statement, "programmeEndMs");
                        final int remindAtMsIndex = CursorUtil.getColumnIndex(statement, "remindAtMs");
                        final int scheduledIndex = CursorUtil.getColumnIndex(statement, "scheduled");
                        final ArrayList reminders = new ArrayList();
                        while (statement.step()) {
                            // scheduled is stored as an integer and mapped to a boolean: 0 gives
                            // false, and any other value, such as 1, gives true. epgId and
                            // programmeTitle are read without null checks.
                            reminders.add(new CancelReminder(statement.getLong(idIndex), statement.getLong(playlistIdIndex), statement.getString(channelKeyIndex), statement.getString(epgIdIndex), statement.getString(programmeTitleIndex), statement.getLong(programmeStartMsIndex), statement.getLong(programmeEndMsIndex), statement.getLong(remindAtMsIndex), (int)statement.getLong(scheduledIndex) != 0));
                        }
                        return reminders;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Deletes reminders whose programmeEndMs is less than id. Together with kind 5, a
                // reminder ending exactly at the cutoff falls in neither set: with id 1000, an end
                // of 1000 is neither > 1000 nor < 1000.
                case 4: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("DELETE FROM reminders WHERE programmeEndMs < ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                        return Unit.INSTANCE;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Deletes reminders whose id column equals id. When nothing matches, nothing is
                // deleted and Unit is still returned.
                case 3: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("DELETE FROM reminders WHERE id = ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                        return Unit.INSTANCE;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Loads the recordings row with this id as a DataCopier, or null when none
                // matches. Only the first row is read.
                case 2: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    // Also SELECT *, so all fourteen recording columns are located by name before
                    // stepping.
                    final SqlStatement statement = db.rawQuery("SELECT * FROM recordings WHERE id = ?");
                    try {
                        statement.bindLong(1, id);
                        final int idIndex = CursorUtil.getColumnIndex(statement, "id");
                        final int playlistIdIndex = CursorUtil.getColumnIndex(statement, "playlistId");
                        final int channelKeyIndex = CursorUtil.getColumnIndex(statement, "channelKey");
                        final int channelNameIndex = CursorUtil.getColumnIndex(statement, "channelName");
                        final int titleIndex = CursorUtil.getColumnIndex(statement, "title");
                        final int startMsIndex = CursorUtil.getColumnIndex(statement, "startMs");
                        final int endMsIndex = CursorUtil.getColumnIndex(statement, "endMs");
                        // state is read here as a plain string, unlike the workspec branch, which
                        // converts an integer code.
                        final int stateIndex = CursorUtil.getColumnIndex(statement, "state");
                        final int outputUriIndex = CursorUtil.getColumnIndex(statement, "outputUri");
                        final int bytesWrittenIndex = CursorUtil.getColumnIndex(statement, "bytesWritten");
                        final int errorIndex = CursorUtil.getColumnIndex(statement, "error");
                        final int repeatIndex = CursorUtil.getColumnIndex(statement, "repeat");
                        final int paddingBeforeMinIndex = CursorUtil.getColumnIndex(statement, "paddingBeforeMin");
                        final int paddingAfterMinIndex = CursorUtil.getColumnIndex(statement, "paddingAfterMin");
                        if (statement.step()) {
                            // outputUri, error and repeat are the only columns checked with isNull
                            // and may arrive as null. bytesWritten and both padding columns are
                            // read directly, and the paddings are narrowed to int.
                            return new DataCopier(statement.getLong(idIndex), statement.getLong(playlistIdIndex), statement.getString(channelKeyIndex), statement.getString(channelNameIndex), statement.getString(titleIndex), statement.getLong(startMsIndex), statement.getLong(endMsIndex), statement.getString(stateIndex), statement.isNull(outputUriIndex) ? null : statement.getString(outputUriIndex), statement.getLong(bytesWrittenIndex), statement.isNull(errorIndex) ? null : statement.getString(errorIndex), statement.isNull(repeatIndex) ? null : statement.getString(repeatIndex), (int)statement.getLong(paddingBeforeMinIndex), (int)statement.getLong(paddingAfterMinIndex));
                        }
                        return null;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Loads one reminder by id as a CancelReminder, mapped the same way as the rows of
                // kind 5, or returns null when no reminder has this id.
                case 1: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("SELECT * FROM reminders WHERE id = ?");
                    try {
                        statement.bindLong(1, id);
                        final int idIndex = CursorUtil.getColumnIndex(statement, "id");
                        final int playlistIdIndex = CursorUtil.getColumnIndex(statement, "playlistId");
                        final int channelKeyIndex = CursorUtil.getColumnIndex(statement, "channelKey");
                        final int epgIdIndex = CursorUtil.getColumnIndex(statement, "epgId");
                        final int programmeTitleIndex = CursorUtil.getColumnIndex(statement, "programmeTitle");
                        final int programmeStartMsIndex = CursorUtil.getColumnIndex(statement, "programmeStartMs");
                        final int programmeEndMsIndex = CursorUtil.getColumnIndex(statement, "programmeEndMs");
                        final int remindAtMsIndex = CursorUtil.getColumnIndex(statement, "remindAtMs");
                        final int scheduledIndex = CursorUtil.getColumnIndex(statement, "scheduled");
                        if (statement.step()) {
                            // For scheduled, 0 becomes false and any other integer becomes true.
                            return new CancelReminder(statement.getLong(idIndex), statement.getLong(playlistIdIndex), statement.getString(channelKeyIndex), statement.getString(epgIdIndex), statement.getString(programmeTitleIndex), statement.getLong(programmeStartMsIndex), statement.getLong(programmeEndMsIndex), statement.getLong(remindAtMsIndex), (int)statement.getLong(scheduledIndex) != 0);
                        }
                        return null;
                    }
                    finally {
                        statement.close();
                    }
                }
                // Deletes the profiles row with this id. Rows in other tables keyed by profileId
                // are not touched by this statement.
                case 0: {
                    final long id = this.id;
                    final SqlDatabase db = (SqlDatabase)connection;
                    db.getClass();
                    final SqlStatement statement = db.rawQuery("DELETE FROM profiles WHERE id = ?");
                    try {
                        statement.bindLong(1, id);
                        statement.step();
                    }
                    finally {
                        statement.close();
                    }
                    // Unlike the other delete branches, Unit is returned after the finally block.
                    // The effect is the same, since the statement is closed either way.
                    return Unit.INSTANCE;
                }
            }
            // Reached for any kind outside 0 to 18. It reads workspec rows enqueued at or after
            // id, treating id as a time cutoff.
            final long id = this.id;
            final SqlDatabase db = (SqlDatabase)connection;
            db.getClass();
            // Only rows in the three listed state codes are returned, with the newest
            // last_enqueue_time first.
            final SqlStatement statement = db.rawQuery("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
            try {
                // The >= makes the cutoff inclusive: with id 5000, a spec enqueued at exactly 5000
                // is included.
                statement.bindLong(1, id);
                final int idIndex = CursorUtil.getColumnIndex(statement, "id");
                final int stateIndex = CursorUtil.getColumnIndex(statement, "state");
                final int workerClassNameIndex = CursorUtil.getColumnIndex(statement, "worker_class_name");
                final int inputMergerClassNameIndex = CursorUtil.getColumnIndex(statement, "input_merger_class_name");
                final int inputIndex = CursorUtil.getColumnIndex(statement, "input");
                final int outputIndex = CursorUtil.getColumnIndex(statement, "output");
                final int initialDelayIndex = CursorUtil.getColumnIndex(statement, "initial_delay");
                final int intervalDurationIndex = CursorUtil.getColumnIndex(statement, "interval_duration");
                final int flexDurationIndex = CursorUtil.getColumnIndex(statement, "flex_duration");
                final int runAttemptCountIndex = CursorUtil.getColumnIndex(statement, "run_attempt_count");
                final int backoffPolicyIndex = CursorUtil.getColumnIndex(statement, "backoff_policy");
                final int backoffDelayDurationIndex = CursorUtil.getColumnIndex(statement, "backoff_delay_duration");
                final int lastEnqueueTimeIndex = CursorUtil.getColumnIndex(statement, "last_enqueue_time");
                final int minimumRetentionDurationIndex = CursorUtil.getColumnIndex(statement, "minimum_retention_duration");
                final int scheduleRequestedAtIndex = CursorUtil.getColumnIndex(statement, "schedule_requested_at");
                final int runInForegroundIndex = CursorUtil.getColumnIndex(statement, "run_in_foreground");
                final int outOfQuotaPolicyIndex = CursorUtil.getColumnIndex(statement, "out_of_quota_policy");
                final int periodCountIndex = CursorUtil.getColumnIndex(statement, "period_count");
                final int generationIndex = CursorUtil.getColumnIndex(statement, "generation");
                final int nextScheduleTimeOverrideIndex = CursorUtil.getColumnIndex(statement, "next_schedule_time_override");
                final int nextScheduleTimeOverrideGenerationIndex = CursorUtil.getColumnIndex(statement, "next_schedule_time_override_generation");
                final int stopReasonIndex = CursorUtil.getColumnIndex(statement, "stop_reason");
                final int traceTagIndex = CursorUtil.getColumnIndex(statement, "trace_tag");
                final int backoffOnSystemInterruptionsIndex = CursorUtil.getColumnIndex(statement, "backoff_on_system_interruptions");
                final int requiredNetworkTypeIndex = CursorUtil.getColumnIndex(statement, "required_network_type");
                final int requiredNetworkRequestIndex = CursorUtil.getColumnIndex(statement, "required_network_request");
                final int requiresChargingIndex = CursorUtil.getColumnIndex(statement, "requires_charging");
                final int requiresDeviceIdleIndex = CursorUtil.getColumnIndex(statement, "requires_device_idle");
                final int requiresBatteryNotLowIndex = CursorUtil.getColumnIndex(statement, "requires_battery_not_low");
                final int requiresStorageNotLowIndex = CursorUtil.getColumnIndex(statement, "requires_storage_not_low");
                final int triggerContentUpdateDelayIndex = CursorUtil.getColumnIndex(statement, "trigger_content_update_delay");
                final int triggerMaxContentDelayIndex = CursorUtil.getColumnIndex(statement, "trigger_max_content_delay");
                final int contentUriTriggersIndex = CursorUtil.getColumnIndex(statement, "content_uri_triggers");
                final ArrayList workSpecs = new ArrayList();
                while (statement.step()) {
                    final String workId = statement.getString(idIndex);
                    // The integer codes for state, backoff policy, out-of-quota policy and network
                    // type are each converted to their type by a ScopeProvider helper.
                    final State state = ScopeProvider.toState((int)statement.getLong(stateIndex));
                    final String workerClassName = statement.getString(workerClassNameIndex);
                    final String inputMergerClassName = statement.getString(inputMergerClassNameIndex);
                    final byte[] blob = statement.getBlob(inputIndex);
                    final Bundle2 empty = Bundle2.EMPTY;
                    // input and output are stored as blobs and turned back into Bundle2 values by
                    // DataUtils.bytesToBundle.
                    final Bundle2 input = DataUtils.bytesToBundle(blob);
                    final Bundle2 output = DataUtils.bytesToBundle(statement.getBlob(outputIndex));
                    // The initial delay, interval and flex durations are passed through as raw
                    // longs, with no unit conversion here.
                    final long initialDelay = statement.getLong(initialDelayIndex);
                    final long intervalDuration = statement.getLong(intervalDurationIndex);
                    final long flexDuration = statement.getLong(flexDurationIndex);
                    final int runAttemptCount = (int)statement.getLong(runAttemptCountIndex);
                    final BackoffPolicy backoffPolicy = ScopeProvider.toBackoffPolicy((int)statement.getLong(backoffPolicyIndex));
                    final long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                    final long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                    final long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                    final long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                    // Boolean columns are stored as integers, and any nonzero value reads as true.
                    // The same applies to the requires_ constraint flags below.
                    final boolean runInForeground = (int)statement.getLong(runInForegroundIndex) != 0;
                    final OutOfQuotaPolicy outOfQuotaPolicy = ScopeProvider.toOutOfQuotaPolicy((int)statement.getLong(outOfQuotaPolicyIndex));
                    final int periodCount = (int)statement.getLong(periodCountIndex);
                    // period_count, generation, the override generation and stop_reason are all
                    // narrowed from long to int.
                    final int generation = (int)statement.getLong(generationIndex);
                    final long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                    final int nextScheduleTimeOverrideGeneration = (int)statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                    final int stopReason = (int)statement.getLong(stopReasonIndex);
                    String traceTag;
                    // trace_tag is the only text column in this mapping that is checked for NULL.
                    if (statement.isNull(traceTagIndex)) {
                        traceTag = null;
                    }
                    else {
                        traceTag = statement.getString(traceTagIndex);
                    }
                    Integer interruptionsFlag;
                    // backoff_on_system_interruptions keeps three states. NULL gives null, 0 gives
                    // false, and any other value such as 1 gives true, so an unset flag stays
                    // distinguishable from false.
                    if (statement.isNull(backoffOnSystemInterruptionsIndex)) {
                        interruptionsFlag = null;
                    }
                    else {
                        interruptionsFlag = (int)statement.getLong(backoffOnSystemInterruptionsIndex);
                    }
                    Boolean backoffOnSystemInterruptions;
                    if (interruptionsFlag == null) {
                        backoffOnSystemInterruptions = null;
                    }
                    else {
                        backoffOnSystemInterruptions = interruptionsFlag != 0;
                    }
                    // The network, device-state and content-trigger columns are gathered into one
                    // WorkerTag argument. WorkSpec's argument order must be kept exactly, because
                    // many neighbouring long arguments could be swapped and still compile.
                    final WorkSpec workSpec = new WorkSpec(workId, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, new WorkerTag(ScopeProvider.toContentUriTriggers(statement.getBlob(requiredNetworkRequestIndex)), ScopeProvider.toNetworkType((int)statement.getLong(requiredNetworkTypeIndex)), (int)statement.getLong(requiresChargingIndex) != 0, (int)statement.getLong(requiresDeviceIdleIndex) != 0, (int)statement.getLong(requiresBatteryNotLowIndex) != 0, (int)statement.getLong(requiresStorageNotLowIndex) != 0, statement.getLong(triggerContentUpdateDelayIndex), statement.getLong(triggerMaxContentDelayIndex), ScopeProvider.toUriTriggers(statement.getBlob(contentUriTriggersIndex))), runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
                    workSpecs.add(workSpec);
                }
                // An empty ArrayList is returned when no row matches.
                return workSpecs;
            }
            finally {
                statement.close();
            }
        }
        catch (Throwable thrown) {
            // sneakyThrow never returns. The outer throw only lets the compiler see that this
            // branch ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the query helpers without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable, checked or
        // not, is thrown as is rather than wrapped.
        throw (T) thrown;
    }
}
