package unnamed;

import com.google.common.base.CharMatcher;

/** The trimmer of a splitter that trims nothing: it matches no character. */
public final class DefaultTrimmer extends CharMatcher {
    public static final DefaultTrimmer INSTANCE = new DefaultTrimmer();

    private DefaultTrimmer() {
    }

    @Override
    public boolean matches(char c) {
        return false;
    }
}
