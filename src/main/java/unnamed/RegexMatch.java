package unnamed;

import java.util.List;

/** One match of a regex over an input (the match result AppComponents kind 10 keeps). */
public final class RegexMatch {
    public final AppComponents result;

    public RegexMatch(AppComponents result) {
        this.result = result;
    }

    /** Group 0 and the numbered groups; an unmatched group reads "". */
    public List groupValues() {
        return result.groupValues();
    }
}
