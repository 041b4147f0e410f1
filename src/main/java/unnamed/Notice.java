/*
 * Holds one notice feed entry exactly as parsed, with no logic beyond mapping its raw type text to
 * a NoticeType.
 */
package unnamed;

import java.util.List;

/**
 * One message of the notice feed. Lists that are empty place no restriction; times are ISO-8601
 * timestamps; minVersion and maxVersion of 0 or less are unbounded; limit caps how often it counts.
 */
public final class Notice {
    /**
     * Keys this notice's display, dismiss and launch counters and its entry in NoticeManager's
     * handled set.
     */
    public final String id;
    /**
     * Raw type text, which the feed parser defaults to INFO; type() gives the mapped NoticeType.
     */
    public final String type;
    /**
     * The feed parser makes title and body empty text when missing; the other optional strings
     * stay null.
     */
    public final String title;
    public final String body;
    public final String summary;
    public final String imageUrl;
    public final String link;
    public final String linkLabel;
    public final String qrUrl;
    public final List<String> platforms;
    public final List<String> kinds;
    public final List<String> countries;
    public final List<String> excludedCountries;
    public final List<String> languages;
    public final long minVersion;
    public final long maxVersion;
    public final String startsAt;
    public final String endsAt;
    public final String createdAt;
    /**
     * The feed parser sets 1 when the entry gives no limit.
     */
    public final int limit;

    public Notice(String id, String type, String title, String body, String summary, String imageUrl, String link,
            String linkLabel, String qrUrl, List<String> platforms, List<String> kinds, List<String> countries,
            List<String> excludedCountries, List<String> languages, long minVersion, long maxVersion,
            String startsAt, String endsAt, String createdAt, int limit) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.body = body;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.link = link;
        this.linkLabel = linkLabel;
        this.qrUrl = qrUrl;
        this.platforms = platforms;
        this.kinds = kinds;
        this.countries = countries;
        this.excludedCountries = excludedCountries;
        this.languages = languages;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.createdAt = createdAt;
        this.limit = limit;
    }

    public NoticeType type() {
        return NoticeType.of(type);
    }
}
