package unnamed;

import android.media.tv.TvContract;
import android.net.Uri;

/** The TV provider's preview programs table. */
public final class i43 {
    public static final Uri a = TvContract.PreviewPrograms.CONTENT_URI;

    private i43() {
    }
}
