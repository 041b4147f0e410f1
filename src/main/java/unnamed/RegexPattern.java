package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A compiled regular expression matched against whole inputs. */
public final class RegexPattern implements TextPattern {
    public final Pattern pattern;

    public RegexPattern(String regex) {
        this(regex, 0);
    }

    public RegexPattern(String regex, int flags) {
        this.pattern = Pattern.compile(regex, flags);
    }

    /** The groups of a match of the whole input, or null when it does not match. */
    public AppComponents match(CharSequence input) {
        Matcher matcher = pattern.matcher(input);
        return matcher.matches() ? new AppComponents(matcher, input) : null;
    }

    public boolean matches(CharSequence input) {
        return pattern.matcher(input).matches();
    }
}
