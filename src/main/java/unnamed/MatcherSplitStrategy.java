/*
 * Builds splitting iterators whose separators are single characters found by a Guava CharMatcher.
 * The iterator asks separatorStart for the next match at or after a position, which is -1 when
 * none is left, and separatorEnd for the index one past it.
 */
package unnamed;

import com.google.common.base.CharMatcher;

import java.util.Iterator;

/** Splits at every character the matcher matches. */
public final class MatcherSplitStrategy implements SplitStrategy {
    public final CharMatcher separatorMatcher;
    public final boolean omitEmptyStrings;

    public MatcherSplitStrategy(CharMatcher separatorMatcher, boolean omitEmptyStrings) {
        this.separatorMatcher = separatorMatcher;
        this.omitEmptyStrings = omitEmptyStrings;
    }

    @Override
    public Iterator iterator(ChangeSet splitter, CharSequence toSplit) {
        SplittingIterator iterator = new SplittingIterator(splitter, toSplit) {
            @Override
            public int separatorStart(int start) {
                return separatorMatcher.indexIn(toSplit, start);
            }

            @Override
            public int separatorEnd(int separatorPosition) {
                // Each separator is one character: for "a,b" with a comma matcher,
                // separatorStart(0) is 1 and separatorEnd(1) is 2, where "b" begins.
                return separatorPosition + 1;
            }
        };
        // The flag is set on the iterator as a field after construction, not passed to its
        // constructor.
        iterator.omitEmptyStrings = omitEmptyStrings;
        return iterator;
    }
}
