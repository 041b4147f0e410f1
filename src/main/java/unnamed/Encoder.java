package unnamed;

import android.net.Uri;

/** Percent-encodes a value for a URL query or form field; null gives an empty value. */
public final class Encoder {
    private Encoder() {
    }

    public static String encode(Object value) {
        return value == null ? "" : Uri.encode(String.valueOf(value));
    }
}
