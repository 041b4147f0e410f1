/*
 * An EPG programme entry: channel id, start and end in milliseconds, title and optional details.
 * start, end and epgId are set from the same values as startMs, endMs and epgChannelId. equals and
 * hashCode use only the ten constructor fields, which stays consistent because the aliases are
 * always equal to their sources. isAiringAt treats the programme as the half-open range from start
 * to end.
 */
package unnamed;

public final class Programme {
    public final long id;
    public final String epgChannelId;
    public final long startMs;
    public final long endMs;
    public final String title;
    public final String description;
    public final String category;
    public final String episode;
    public final String iconUrl;
    public final String rating;
    // The same values under the names other callers read.
    public final long start;
    public final long end;
    public final String epgId;

    public Programme(long id, String epgChannelId, long startMs, long endMs, String title, String description,
            String category, String episode, String iconUrl, String rating) {
        // epgChannelId and title must be non-null; a null value throws a NullPointerException
        // here. The other strings may be null.
        epgChannelId.getClass();
        title.getClass();
        this.id = id;
        this.epgChannelId = epgChannelId;
        this.startMs = startMs;
        this.endMs = endMs;
        this.title = title;
        this.description = description;
        this.category = category;
        this.episode = episode;
        this.iconUrl = iconUrl;
        this.rating = rating;
        this.start = startMs;
        this.end = endMs;
        this.epgId = epgChannelId;
    }

    public Programme(long startMs, long endMs, String epgChannelId, String title, String description) {
        // The short form sets id to 0 and leaves category, episode, iconUrl and rating null.
        this(0L, epgChannelId, startMs, endMs, title, description, null, null, null, null);
    }

    /** True if this programme is on air at [nowMs]. */
    public final boolean isAiringAt(long nowMs) {
        // The start is included and the end is excluded. With start 1000 and end 2000, times 1000
        // and 1999 are airing and 2000 is not. hasEnded(2000) is then true, so at no instant is
        // the programme both airing and ended.
        return nowMs < endMs && startMs <= nowMs;
    }

    public final boolean isAiring(long nowMs) {
        return isAiringAt(nowMs);
    }

    /** True if this programme ends at or before [nowMs]. */
    public final boolean hasEnded(long nowMs) {
        return endMs <= nowMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Programme)) {
            return false;
        }
        Programme other = (Programme) o;
        // Compares the same ten fields that hashCode mixes, in the same order, so equal programmes
        // always hash alike.
        if (id != other.id) {
            return false;
        }
        if (!LangUtils.areEqual(epgChannelId, other.epgChannelId)) {
            return false;
        }
        if (startMs != other.startMs) {
            return false;
        }
        if (endMs != other.endMs) {
            return false;
        }
        if (!LangUtils.areEqual(title, other.title)) {
            return false;
        }
        if (!LangUtils.areEqual(description, other.description)) {
            return false;
        }
        if (!LangUtils.areEqual(category, other.category)) {
            return false;
        }
        if (!LangUtils.areEqual(episode, other.episode)) {
            return false;
        }
        if (!LangUtils.areEqual(iconUrl, other.iconUrl)) {
            return false;
        }
        if (!LangUtils.areEqual(rating, other.rating)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes id, channel id, start, end and title with a multiplier of 31 at each step.
        int hash = StringUtil.addHash(HttpUtils.addLongHash(HttpUtils.addLongHash(
                StringUtil.addHash(Long.hashCode(id) * 31, 31, epgChannelId), 31, this.startMs), 31, endMs), 31, title);
        String description = this.description;
        // Each nullable field adds 0 when null before the next multiply by 31, so null and
        // non-null values of a field usually give different hashes.
        int withDescription = (hash + (description == null ? 0 : description.hashCode())) * 31;
        String category = this.category;
        int withCategory = (withDescription + (category == null ? 0 : category.hashCode())) * 31;
        String episode = this.episode;
        int withEpisode = (withCategory + (episode == null ? 0 : episode.hashCode())) * 31;
        String iconUrl = this.iconUrl;
        int withIconUrl = (withEpisode + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        String rating = this.rating;
        return withIconUrl + (rating != null ? rating.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Lists all ten primary fields in constructor order; the alias fields are not printed.
        StringBuilder builder = HttpUtils.startBuilder(id, "Programme(id=", ", epgChannelId=", epgChannelId);
        StringUtil.appendLongBetween(builder, ", startMs=", startMs, ", endMs=");
        StringUtil.appendLongThen(builder, endMs, ", title=", title);
        HttpUtils.appendPairs(builder, ", description=", description, ", category=", category);
        HttpUtils.appendPairs(builder, ", episode=", episode, ", iconUrl=", iconUrl);
        return builder.append(", rating=").append(rating).append(")").toString();
    }
}
