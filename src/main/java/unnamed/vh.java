package unnamed;

import android.content.ContentValues;

/** Collects the column values a of one TV provider row. */
public abstract class vh {
    public final ContentValues a = new ContentValues();
}
