package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes the app's home-screen channels and programs in the TV provider. */
public final class d32 {
    public final Context a;

    public d32(Context context) {
        this.a = context;
    }

    /** The app's preview channels. */
    public List b() {
        ArrayList channels = new ArrayList<>();
        try (Cursor cursor = a.getContentResolver().query(TvContract.Channels.CONTENT_URI, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                c32 channel = new c32();
                channel.a = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, channel.a);
                if (TvContract.Channels.TYPE_PREVIEW.equals(channel.a.getAsString("type"))) {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }

    /** Inserts the channel and stores its logo; the new channel's id, or null when the provider refused it. */
    public Long c(c32 channel) throws IOException {
        Uri uri = a.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel.a);
        if (uri == null) {
            return null;
        }
        long id = Long.parseLong(uri.getLastPathSegment());
        if (channel.c && channel.b != null) {
            try (OutputStream out = a.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(id))) {
                channel.b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return id;
    }

    /** Rewrites the stored program programId with program's values. */
    public void d(long programId, f32 program) {
        a.getContentResolver().update(TvContract.buildPreviewProgramUri(programId), program.e(), null, null);
    }
}
