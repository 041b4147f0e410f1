package unnamed;

import android.net.Uri;

/** Parses a playlist or manifest loaded from a URI. */
public interface PlaylistParser {
    Object resolveUri(Uri uri, SourceInputStream inputStream) throws ParsingException;
}
