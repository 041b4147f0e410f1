package unnamed;

import com.google.common.base.CharMatcher;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The pieces of a text between separators, each trimmed by the splitter's trimmer; subclasses say
 * where a separator starts and ends.
 */
public abstract class SplittingIterator implements Iterator<String> {
    public final CharSequence toSplit;
    public final CharMatcher trimmer;
    /** Where the next search starts; -1 once the text is used up. */
    public int offset;
    /** Whether pieces left empty after trimming are skipped. */
    public boolean omitEmptyStrings;
    private String next;

    public SplittingIterator(ChangeSet splitter, CharSequence toSplit) {
        this.trimmer = (CharMatcher) splitter.primary;
        this.toSplit = toSplit;
    }

    /** The start of the first separator at or after start, or -1. */
    public abstract int separatorStart(int start);

    /** The position just after the separator starting at separatorPosition. */
    public abstract int separatorEnd(int separatorPosition);

    private String computeNext() {
        int nextStart = offset;
        while (offset != -1) {
            int start = nextStart;
            int end;
            int separatorPosition = separatorStart(offset);
            if (separatorPosition == -1) {
                end = toSplit.length();
                offset = -1;
            } else {
                end = separatorPosition;
                offset = separatorEnd(separatorPosition);
            }
            // An empty separator match moves on by one character so the search advances.
            if (offset == nextStart) {
                offset++;
                if (offset > toSplit.length()) {
                    offset = -1;
                }
                continue;
            }
            while (start < end && trimmer.matches(toSplit.charAt(start))) {
                start++;
            }
            while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
                end--;
            }
            if (omitEmptyStrings && start == end) {
                nextStart = offset;
                continue;
            }
            return toSplit.subSequence(start, end).toString();
        }
        return null;
    }

    @Override
    public boolean hasNext() {
        if (next == null) {
            next = computeNext();
        }
        return next != null;
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String result = next;
        next = null;
        return result;
    }
}
