package unnamed;

import android.media.tv.TvContract;
import android.net.Uri;

/** The TV provider's Watch Next programs table. */
public final class k43 {
    public static final Uri a = TvContract.WatchNextPrograms.CONTENT_URI;

    private k43() {
    }
}
