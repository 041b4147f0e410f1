package unnamed;

import android.net.Uri;

import java.util.Map;

/** The extractors to try on the media at uri, given its response headers. */
public interface ll0 {
    il0[] f(Uri uri, Map responseHeaders);
}
