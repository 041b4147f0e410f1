/*
 * A byte kind fixed at construction decides what invoke does: it casts the input to the type that
 * kind expects and returns one result. Database kinds run a single query, collect every row into a
 * list and close the statement in a finally block, so a failing read still closes it. Other kinds
 * are character and score predicates, field accessors, settings copies, JSON configuration
 * callbacks and string formatting. Any Throwable, including the checked IOException from
 * getCanonicalFile, is rethrown unchanged without being declared. An input of the wrong type for
 * the kind raises ClassCastException.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import androidx.datastore.preferences.core.Preferences;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElement;

/** Small functions over query results and values, selected by {@code kind}. */
public final class DbQueryFunction implements Transformer {

    public final byte kind;

    public DbQueryFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 0: {
                    SqlDatabase db = (SqlDatabase) input;
                    // Rows come only from enabled sources, and only where the channel's generation
                    // equals the source's activeGeneration, so channels from other generations are
                    // excluded.
                    SqlStatement statement = db.rawQuery("\n        SELECT e.sourceId AS sourceId, e.epgId AS epgId, e.displayName AS displayName, e.iconUrl AS iconUrl, s.priority AS priority\n        FROM epg_channels e JOIN epg_sources s ON s.id = e.sourceId AND s.enabled = 1 AND e.generation = s.activeGeneration\n        ");
                    ArrayList list;
                    try {
                        list = new ArrayList<>();
                        while (statement.step()) {
                            long sourceId = statement.getLong(0);
                            String epgId = statement.getText(1);
                            String displayName = statement.getText(2);
                            // iconUrl stays null when the column is SQL NULL; priority is narrowed
                            // from long to int.
                            String iconUrl = statement.isNull(3) ? null : statement.getText(3);
                            int priority = (int) statement.getLong(4);
                            list.add(new EpgChannelRow(sourceId, epgId, displayName, iconUrl, priority));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 1: {
                    SqlDatabase db = (SqlDatabase) input;
                    SqlStatement statement = db.rawQuery("SELECT COUNT(*) FROM programmes");
                    int count;
                    try {
                        // A query that yields no row gives 0; the count is narrowed from long to
                        // int.
                        count = statement.step() ? (int) statement.getLong(0) : 0;
                    } finally {
                        statement.close();
                    }
                    return count;
                }
                case 2: {
                    SqlDatabase db = (SqlDatabase) input;
                    SqlStatement statement = db.rawQuery("SELECT * FROM epg_sources ORDER BY priority, id");
                    ArrayList list;
                    try {
                        // s43.w gets each column name once, before the row loop, and the returned
                        // indexes are reused for every row of the SELECT *.
                        int idColumn = s43.w(statement, "id");
                        int nameColumn = s43.w(statement, "name");
                        int urlColumn = s43.w(statement, "url");
                        int enabledColumn = s43.w(statement, "enabled");
                        int priorityColumn = s43.w(statement, "priority");
                        int offsetColumn = s43.w(statement, "timeOffsetMinutes");
                        int fullScanColumn = s43.w(statement, "fullScan");
                        int updatedColumn = s43.w(statement, "lastUpdatedAt");
                        int errorColumn = s43.w(statement, "lastError");
                        int channelCountColumn = s43.w(statement, "lastChannelCount");
                        int programmeCountColumn = s43.w(statement, "lastProgrammeCount");
                        int generationColumn = s43.w(statement, "activeGeneration");
                        list = new ArrayList<>();
                        while (statement.step()) {
                            long id = statement.getLong(idColumn);
                            String name = statement.getText(nameColumn);
                            String url = statement.getText(urlColumn);
                            // Flag columns are integers, and any nonzero value reads as true.
                            boolean enabled = (int) statement.getLong(enabledColumn) != 0;
                            int priority = (int) statement.getLong(priorityColumn);
                            int timeOffsetMinutes = (int) statement.getLong(offsetColumn);
                            boolean fullScan = (int) statement.getLong(fullScanColumn) != 0;
                            // lastUpdatedAt and lastError are null for SQL NULL; the count columns
                            // are read with getLong and narrowed to int.
                            Long lastUpdatedAt = statement.isNull(updatedColumn) ? null : Long.valueOf(statement.getLong(updatedColumn));
                            String lastError = statement.isNull(errorColumn) ? null : statement.getText(errorColumn);
                            int lastChannelCount = (int) statement.getLong(channelCountColumn);
                            int lastProgrammeCount = (int) statement.getLong(programmeCountColumn);
                            long activeGeneration = statement.getLong(generationColumn);
                            list.add(new EpgSource(id, name, url, enabled, priority, timeOffsetMinutes, fullScan,
                                    lastUpdatedAt, lastError, lastChannelCount, lastProgrammeCount, activeGeneration));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 3: {
                    ScoredMatch match = (ScoredMatch) input;
                    // Keeps matches scoring 0.45 or more; a score of exactly 0.45 passes.
                    return match.score >= 0.45;
                }
                case 4: {
                    ScoredMatch match = (ScoredMatch) input;
                    return match.item;
                }
                case 5:
                    // Delegates entirely to AppSettings.copy with this fixed argument list; case
                    // 28 passes the same list except for its last two arguments.
                    return AppSettings.copy((AppSettings) input, null, false, 0, false, false, false, false, null, null, null, false, false,
                            null, false, null, false, false, false, false, false, false, false, false, false, 0, null,
                            0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false,
                            false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0,
                            null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1,
                            -1, 4095);
                case 6: {
                    File file = (File) input;
                    // The file is resolved to its canonical form before wrapping, so symbolic
                    // links and . or .. segments are gone; an IOException from resolving is
                    // rethrown by the outer catch.
                    String absolutePath = file.getCanonicalFile().getAbsolutePath();
                    return new CanonicalPath(absolutePath);
                }
                case 7:
                    // Ignores its input and always returns the Long 20000.
                    return 20000L;
                case 8: {
                    String s = (String) input;
                    // Appends an asterisk, so abc becomes abc*.
                    return s.concat("*");
                }
                case 9: {
                    SqlDatabase db = (SqlDatabase) input;
                    // DISTINCT yields each name of a non-custom group once.
                    SqlStatement statement = db.rawQuery("SELECT DISTINCT name FROM groups WHERE isCustom = 0");
                    ArrayList list;
                    try {
                        list = new ArrayList<>();
                        while (statement.step()) {
                            list.add(statement.getText(0));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 10: {
                    SqlDatabase db = (SqlDatabase) input;
                    SqlStatement statement = db.rawQuery("SELECT * FROM group_flags");
                    ArrayList list;
                    try {
                        // As in case 2, column indexes are fetched by name once and then reused
                        // for every row.
                        int profileColumn = s43.w(statement, "profileId");
                        int playlistColumn = s43.w(statement, "playlistId");
                        int groupColumn = s43.w(statement, "groupName");
                        int hiddenColumn = s43.w(statement, "hidden");
                        int blockedColumn = s43.w(statement, "blocked");
                        list = new ArrayList<>();
                        while (statement.step()) {
                            long profileId = statement.getLong(profileColumn);
                            long playlistId = statement.getLong(playlistColumn);
                            String groupName = statement.getText(groupColumn);
                            boolean hidden = (int) statement.getLong(hiddenColumn) != 0;
                            // hidden and blocked read as true for any nonzero value.
                            boolean blocked = (int) statement.getLong(blockedColumn) != 0;
                            list.add(new GroupFlag(profileId, playlistId, groupName, hidden, blocked));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                // Cases 11 and 12 run the same hyphen test.
                case 11:
                    return ((Character) input).charValue() == '-';
                case 12:
                    return ((Character) input).charValue() == '-';
                case 13: {
                    char c = (Character) input;
                    // Accepts T in either case.
                    return c == 'T' || c == 't';
                }
                case 14:
                    return ((Character) input).charValue() == ':';
                case 15:
                    return ((Character) input).charValue() == ':';
                case 16: {
                    char c = (Character) input;
                    // ':' is the character right after '9', so this accepts exactly the ASCII
                    // digits 0 through 9.
                    return '0' <= c && c < ':';
                }
                case 17: {
                    ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) input;
                    DescriptorSupplier primitive = new DescriptorSupplier((byte) 14);
                    // Declares five elements in a fixed order, each wrapping a DescriptorSupplier
                    // of kinds 14 to 18 in a DeferredDescriptor, with no annotations and none
                    // optional.
                    builder.element("JsonPrimitive", new DeferredDescriptor(primitive), CollectionsKt.emptyList(), false);
                    DescriptorSupplier jsonNull = new DescriptorSupplier((byte) 15);
                    builder.element("JsonNull", new DeferredDescriptor(jsonNull), CollectionsKt.emptyList(), false);
                    DescriptorSupplier literal = new DescriptorSupplier((byte) 16);
                    builder.element("JsonLiteral", new DeferredDescriptor(literal), CollectionsKt.emptyList(), false);
                    DescriptorSupplier object = new DescriptorSupplier((byte) 17);
                    builder.element("JsonObject", new DeferredDescriptor(object), CollectionsKt.emptyList(), false);
                    DescriptorSupplier array = new DescriptorSupplier((byte) 18);
                    builder.element("JsonArray", new DeferredDescriptor(array), CollectionsKt.emptyList(), false);
                    return unit;
                }
                case 18: {
                    Map.Entry entry = (Map.Entry) input;
                    String key = (String) entry.getKey();
                    JsonElement value = (JsonElement) entry.getValue();
                    StringBuilder builder = new StringBuilder();
                    // The key is written by JsonStrings.appendQuoted, then a colon, then the
                    // value's own toString text.
                    JsonStrings.appendQuoted(builder, key);
                    return builder.append(':').append(value).toString();
                }
                case 19: {
                    JsonBuilder options = (JsonBuilder) input;
                    // Lenient configuration: unknown keys are ignored and relaxed input syntax is
                    // accepted.
                    options.setIgnoreUnknownKeys(true);
                    options.setLenient(true);
                    return unit;
                }
                case 20: {
                    Map.Entry entry = (Map.Entry) input;
                    Object value = entry.getValue();
                    // Byte arrays are joined as [1, 2, 3] rather than printed as an array
                    // reference; the limit of -1 means no truncation, so the ... marker is never
                    // used. Any other value, including null, goes through String.valueOf.
                    String text = value instanceof byte[] ? ArraysKt.joinToString((byte[]) value, ", ", "[", "]", -1, "...", null)
                            : String.valueOf(entry.getValue());
                    // Each line is two spaces, the preference key's name, " = ", then the text.
                    return "  " + ((Preferences.Key) entry.getKey()).getName() + " = " + text;
                }
                case 21: {
                    LabeledValue labeled = (LabeledValue) input;
                    return labeled.label;
                }
                case 22: {
                    Pair pair = (Pair) input;
                    return pair.getFirst();
                }
                case 23: {
                    Pair pair = (Pair) input;
                    return pair.getSecond();
                }
                case 24: {
                    JsonBuilder options = (JsonBuilder) input;
                    options.setIgnoreUnknownKeys(true);
                    // Unknown keys are skipped and values that don't fit are coerced to property
                    // defaults; nulls are not written out, but default values are.
                    options.setCoerceInputValues(true);
                    options.setExplicitNulls(false);
                    options.setEncodeDefaults(true);
                    return unit;
                }
                case 25: {
                    String s = (String) input;
                    // Prefixes a bullet and two spaces.
                    return "\u2022  ".concat(s);
                }
                case 26: {
                    Counters counters = (Counters) input;
                    // Returns a copy with secondary raised by one; the 0 and 5 are passed to
                    // Counters.copy as given.
                    return Counters.copy(counters, 0, counters.secondary + 1, 5);
                }
                case 27: {
                    Counters counters = (Counters) input;
                    // Returns a copy with primary raised by one and 0 passed for secondary, with 6
                    // as the last argument.
                    return Counters.copy(counters, counters.primary + 1, 0, 6);
                }
                case 28: {
                    AppSettings state = (AppSettings) input;
                    return AppSettings.copy(state, null, false, 0, false, false, false, false, null, null, null, false, false, null,
                            false, null, false, false, false, false, false, false, false, false, false, 0, null, 0,
                            0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false,
                            false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0,
                            0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false,
                            false, -1, -3145729, 8191);
                }
                default: {
                    Byte value = (Byte) input;
                    // Formats the Byte as two lowercase hex digits, so 10 gives 0a; a negative
                    // byte shows its two's complement, so -1 gives ff.
                    return String.format("%02x", Arrays.copyOf(new Object[]{value}, 1));
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchecked through an inferred type parameter; the return type lets
     * the call site write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
