package unnamed;

import java.util.regex.Matcher;

/** Regex searches that answer null when nothing matches. */
public final class RegexUtils {
    private RegexUtils() {
    }

    /** The first match at or after from, or null. */
    public static RegexMatch matchAt(Matcher matcher, int from, CharSequence input) {
        if (!matcher.find(from)) {
            return null;
        }
        return new RegexMatch(new AppComponents(matcher, input));
    }
}
