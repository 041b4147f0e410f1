package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

/** Content an IME commits: its uri, description, optional link and the read grant. */
public final class ContentPayload {
    public final InputContentInfoCompat info;

    public ContentPayload(InputContentInfoCompat info) {
        this.info = info;
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    public void requestPermission() {
        info.requestPermission();
    }

    /** The platform InputContentInfo, or null before API 25. */
    public Object unwrap() {
        return info.unwrap();
    }
}
