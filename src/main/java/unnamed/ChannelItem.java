/*
 * Value type for an EPG channel candidate: an id, its display names and a source priority. Two
 * candidates are compared field by field.
 */
package unnamed;

import java.util.List;

/**
 * Candidate channel for matching.
 */
public final class ChannelItem {
    public final String epgId;
    public final List displayNames;
    public final int sourcePriority;

    public ChannelItem(int sourcePriority, String epgId, List displayNames) {
        // epgId must be non-null. displayNames is not checked here, but equals and hashCode call
        // methods on it, so a null list fails there.
        epgId.getClass();
        this.epgId = epgId;
        this.displayNames = displayNames;
        this.sourcePriority = sourcePriority;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChannelItem)) return false;
        ChannelItem that = (ChannelItem)other;
        return AppUtils.areEqual(epgId, that.epgId)
        && displayNames.equals(that.displayNames)
        && sourcePriority == that.sourcePriority;
    }

    @Override
    public int hashCode() {
        int result = epgId.hashCode() * 31;
        int listHash = HttpUtils.combineListHash(result, 31, displayNames);
        // The priority hash is added to the combined id and list hash rather than being multiplied
        // in.
        return Integer.hashCode(sourcePriority) + listHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EpgChannelCandidate(epgId=");
        sb.append(epgId).append(", displayNames=").append(displayNames);
        sb.append(", sourcePriority=");
        return HttpUtils.appendIntAndString(sb, sourcePriority, ")");
    }
}
