package unnamed;

import android.os.Bundle;

import java.util.Locale;

/** Small helpers of the library copies: bundles, case folding and the HTTP client's thread names. */
public final class Util {
    /** The prefix of the HTTP client's thread names. */
    public static final String NAME_PREFIX = "OkHttp";

    private Util() {
    }

    /** True for the AssertionError some Android versions throw from getsockname on a closed socket. */
    public static boolean isAndroidGetsocknameError(AssertionError e) {
        return e.getCause() == null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }

    /** A bundle holding the given key-value pairs. */
    public static Bundle bundleOf(KeyValuePair... pairs) {
        kotlin.Pair[] converted = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            converted[i] = new kotlin.Pair(pairs[i].first, pairs[i].second);
        }
        return androidx.core.os.BundleKt.bundleOf(converted);
    }

    /** The text upper-cased without regard to the default locale; null stays null. */
    public static String toUpperCase(String text) {
        return text == null ? null : text.toUpperCase(Locale.US);
    }
}
