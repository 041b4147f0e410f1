/*
 * A Guava CharMatcher that tests plain equality against the char fixed at construction, so case is
 * not folded.
 */
package unnamed;

import com.google.common.base.CharMatcher;

/** Matches one character. */
public final class SingleCharMatcher extends CharMatcher {
    private final char match;

    public SingleCharMatcher(char match) {
        this.match = match;
    }

    @Override
    public boolean matches(char c) {
        return c == match;
    }
}
