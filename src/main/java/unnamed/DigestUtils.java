package unnamed;

import java.util.Locale;

/** Formatting for HTTP digest authentication. */
public final class DigestUtils {
    private DigestUtils() {
    }

    /** The nonce count as eight lowercase hex digits, e.g. 1 gives "00000001". */
    public static String formatNonceCount(int nc) {
        return String.format(Locale.US, "%08x", nc);
    }
}
