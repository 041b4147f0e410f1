package unnamed;

import android.content.ContentValues;
import android.graphics.Bitmap;

/** One home-screen channel of the TV provider: its column values a, its logo b, and c when the logo is to be stored. */
public final class c32 {
    public ContentValues a;
    public Bitmap b;
    public boolean c;

    /** The row id, null before the channel is stored. */
    public Long b() {
        return a.getAsLong("_id");
    }
}
