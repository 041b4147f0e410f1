/*
 * LinkedHashMap in access order, mapping a Pattern to a Matcher that gets reused. getMatcher
 * resets a cached Matcher onto the new input, so a returned Matcher holds only until the next
 * getMatcher call for the same pattern. Once the map grows past the size that sizeLimitKind
 * allows, the least recently used entry is evicted.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MatcherCache extends LinkedHashMap {

    public static final int DEFAULT_KIND;

    static {
        DEFAULT_KIND = 0;
    }

    public final byte sizeLimitKind;

    public MatcherCache() {
        // true selects access order, so get moves a pattern to the newest position; kind 0 gives
        // the 32-entry limit.
        super(64, 0.75F, true);
        this.sizeLimitKind = 0;
    }

    public Matcher getMatcher(Pattern pattern, String input) {
        Matcher pending = (Matcher) this.get(pattern);
        if (pending == null) {
            Matcher matcher = pattern.matcher(input);
            this.put(pattern, matcher);
            return matcher;
        } else {
            pending.reset(input);
            return pending;
        }
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        boolean tooLarge = false;

        switch(this.sizeLimitKind) {
            case 1:
                if(this.size() > 4) {
                    tooLarge = true;
                }
                break;
            default:
                 if (this.size() > 32) {
                    tooLarge = true;
                }

        }

        return tooLarge;
    }

    public MatcherCache(int initialCapacity, float loadFactor, boolean accessOrder, byte kind) {
        super(initialCapacity, loadFactor, accessOrder);
        this.sizeLimitKind = kind;
    }
}
