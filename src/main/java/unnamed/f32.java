package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/** One preview program row of the TV provider: its column values a. */
public final class f32 {
    /** The columns read back when the programs of a channel are compared. */
    public static final String[] d = {"_id", "internal_provider_id", "browsable", "internal_provider_flag1", "weight"};

    public ContentValues a;

    /** The row the cursor stands on. */
    public static f32 d(Cursor cursor) {
        f32 program = new f32();
        program.a = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, program.a);
        return program;
    }

    /** The row id, -1 before the row is stored. */
    public long a() {
        Long id = a.getAsLong("_id");
        return id == null ? -1L : id;
    }

    /** The values to write, without the row id. */
    public ContentValues e() {
        ContentValues values = new ContentValues(a);
        values.remove("_id");
        return values;
    }
}
