/*
 * Tells a SplittingIterator where each occurrence of a fixed separator starts and ends, so the
 * iterator can cut the text between them.
 */
package unnamed;

import java.util.Iterator;

/** Splits at every occurrence of a separator string. */
public final class StringSplitStrategy implements SplitStrategy {
    public final String separator;
    public final byte kind;

    public StringSplitStrategy(String separator, byte kind) {
        this.separator = separator;
        this.kind = kind;
    }

    @Override
    public Iterator iterator(ChangeSet splitter, CharSequence toSplit) {
        return new SplittingIterator(splitter, toSplit) {
            @Override
            public int separatorStart(int start) {
                int separatorLength = separator.length();
                // Tries each position from start up to the last one that still leaves room for the
                // whole separator. For example, "a--b" with "--" gives last = 4 - 2 = 2; p = 0
                // fails on 'a', and p = 1 matches.
                positions:
                for (int p = start, last = toSplit.length() - separatorLength; p <= last; p++) {
                    for (int i = 0; i < separatorLength; i++) {
                        if (toSplit.charAt(i + p) != separator.charAt(i)) {
                            continue positions;
                        }
                    }
                    return p;
                }
                // No occurrence begins at or after start.
                return -1;
            }

            @Override
            public int separatorEnd(int separatorPosition) {
                // The end is exclusive, one past the separator's last character.
                return separatorPosition + separator.length();
            }
        };
    }
}
