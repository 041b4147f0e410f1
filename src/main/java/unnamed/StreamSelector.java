/*
 * Filters notices and update entries against SelectionCriteria for the "tv" platform. isEligible
 * holds the checks shared by both notice lists: title, platform, kind, country, language, version
 * range, https links and strict type. sortedEligible and selectDownloadable reuse it after
 * dropping duplicate ids and applying time windows. sortedEligible keeps notices for 30 days past
 * their end, while selectDownloadable cuts at the end itself and also drops notices whose usage
 * counter reached the limit. selectBest picks the single highest-version update and reports
 * whether it is forced.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public abstract class StreamSelector {
    /**
     * Exactly 64 hex digits in either case, the length of a SHA-256 digest written in hex, used to
     * vet update checksums.
     */
    public static final RegexPattern HASH_PATTERN = new RegexPattern("^[0-9a-fA-F]{64}$");

    /**
     * Returns true only when every check passes, and the first failing rule returns false. The
     * getClass calls throw NullPointerException for a null notice or criteria. An empty country or
     * language list means no restriction, and a null excluded list is allowed.
     */
    public static boolean isEligible(Notice notice, SelectionCriteria criteria) {
        notice.getClass();
        String imageUrl = notice.imageUrl;
        String link = notice.link;
        List languages = notice.languages;
        List countries = notice.countries;
        criteria.getClass();
        if (TextChecks.isBlank(notice.title) || !notice.platforms.contains("tv") || !notice.kinds.contains(criteria.playbackKind.code)) {
            return false;
        }
        String upperCase = criteria.country.toUpperCase(Locale.ROOT);
        upperCase.getClass();
        if (!countries.isEmpty()) {
            if (countries.isEmpty()) {
                return false;
            }
            // Accepts as soon as one listed country matches; running out of entries rejects.
            Iterator iterator = countries.iterator();
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (!StringSearch.equalsText((String) iterator.next(), upperCase));
        }
        List excludedCountries = notice.excludedCountries;
        // Any match in the excluded list rejects, even if the country also matched the allowed
        // list above.
        if (excludedCountries != null && !excludedCountries.isEmpty()) {
            for (Object excluded : excludedCountries) {
                if (StringSearch.equalsText((String) excluded, upperCase)) {
                    return false;
                }
            }
        }
        if (!languages.isEmpty()) {
            if (languages.isEmpty()) {
                return false;
            }
            Iterator iterator = languages.iterator();
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (!StringSearch.equalsText((String) iterator.next(), criteria.language));
        }
        // The supported version range, where set, must include version 3.
        long minVersion = notice.minVersion;
        // Zero or negative bounds count as unset. For example, min 4 rejects, max 2 rejects, and
        // min 2 with max 0 passes.
        if (minVersion > 0 && 3 < minVersion) {
            return false;
        }
        long maxVersion = notice.maxVersion;
        if (maxVersion > 0 && 3 > maxVersion) {
            return false;
        }
        if (link != null && !TextChecks.isBlank(link) && !isHttps(link, criteria)) {
            return false;
        }
        if (imageUrl != null && !TextChecks.isBlank(imageUrl) && !isHttps(imageUrl, criteria)) {
            return false;
        }
        // In strict mode only MUST_OK notices pass; otherwise any type that got this far does.
        return !criteria.strict || notice.type() == NoticeType.MUST_OK;
    }

    /**
     * A null response or a null notice list yields an empty result. Duplicate ids keep their first
     * occurrence, because HashSet.add returns false for an id already seen.
     */
    public static List sortedEligible(ResponseData responseData, SelectionCriteria criteria) {
        Iterable list;
        criteria.getClass();
        if (responseData != null) {
            list = responseData.notices;
        } else {
            list = null;
        }
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (hashSet.add(((Notice) next).id)) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            Notice notice = (Notice) next;
            if (!isEligible(notice, criteria)) {
                continue;
            }
            long now = criteria.now;
            String startsAt = notice.startsAt;
            // A start time that fails to parse drops the notice instead of treating it as started;
            // a notice counts from its start millisecond onward.
            if (startsAt != null) {
                Long start = IsoDates.parseIsoTimestamp(startsAt);
                if (start == null || now < start) {
                    continue;
                }
            }
            String endsAt = notice.endsAt;
            if (endsAt != null) {
                // 2592000000 ms is 30 × 24 × 3600 × 1000. With the end at day 10, a time of day 39
                // still keeps the notice and day 40 drops it; an unparseable end drops it too.
                Long end = IsoDates.parseIsoTimestamp(endsAt);
                // Kept for 30 days after the end.
                if (end == null || now >= end + 2592000000L) {
                    continue;
                }
            }
            arrayList2.add(notice);
        }
        return CollectionUtils.sortedWith(arrayList2, new OrderingComparator((byte) 15));
    }

    /**
     * Returns true while the largest of the dismiss, display and action counts is still below the
     * limit, and launch count is ignored. For example, counts 1, 2 and 0 with limit 3 give a max
     * of 2 and true; with limit 2 the result is false.
     */
    public static boolean isStale(Notice notice, StatsStore statsStore) {
        notice.getClass();
        ProgressStats stats = statsStore.statsFor(notice.id);
        return Math.max(stats.dismissCount, Math.max(stats.displayCount, stats.actionCount)) < notice.limit;
    }

    /**
     * Uses the same dedup, eligibility and start handling as sortedEligible, but a notice ends
     * exactly at endsAt with no grace period. A null set throws at once, before any notice is
     * read.
     */
    public static List selectDownloadable(ResponseData responseData, SelectionCriteria criteria, StatsStore statsStore, Set set) {
        Iterable list;
        set.getClass();
        if (responseData != null) {
            list = responseData.notices;
        } else {
            list = null;
        }
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (hashSet.add(((Notice) next).id)) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            Notice notice = (Notice) next;
            if (!isEligible(notice, criteria)) {
                continue;
            }
            long now = criteria.now;
            String startsAt = notice.startsAt;
            if (startsAt != null) {
                Long start = IsoDates.parseIsoTimestamp(startsAt);
                if (start == null || now < start) {
                    continue;
                }
            }
            String endsAt = notice.endsAt;
            if (endsAt != null) {
                Long end = IsoDates.parseIsoTimestamp(endsAt);
                if (end == null || now >= end) {
                    continue;
                }
            }
            // Ordinal 0 is used up after limit displays, and 1 after limit actions or when its id
            // is in set. Ordinal 2 is dropped only by being in set, and 3 after limit launches.
            // For example, with limit 2 and displayCount 2 an ordinal-0 notice is dropped.
            int limit = notice.limit;
            String id = notice.id;
            ProgressStats stats = statsStore.statsFor(id);
            // Each notice type has its own rule for when it is used up.
            int ordinal = notice.type().ordinal();
            if (ordinal == 0) {
                if (stats.displayCount >= limit) {
                    continue;
                }
            } else if (ordinal == 1) {
                if (stats.actionCount >= limit || set.contains(id)) {
                    continue;
                }
            } else if (ordinal == 2) {
                if (set.contains(id)) {
                    continue;
                }
            } else if (ordinal == 3) {
                if (stats.launchCount >= limit) {
                    continue;
                }
            } else {
                BranchChecks.unreachable();
                return null;
            }
            arrayList2.add(notice);
        }
        OrderingComparator ordering = new OrderingComparator((byte) 16);
        return CollectionUtils.sortedWith(arrayList2, new WrappingComparator(ordering));
    }

    /**
     * Parses createdAt as an ISO timestamp and returns 0 when parsing yields null.
     */
    public static long parseLongValue(Notice notice) {
        RegexPattern regexPattern = IsoDates.DATETIME_PATTERN;
        Long createdAt = IsoDates.parseIsoTimestamp(notice.createdAt);
        if (createdAt != null) {
            return createdAt;
        }
        return 0L;
    }

    public static boolean isHttps(String url, SelectionCriteria criteria) {
        if (!StringSearch.startsWith(url, "https://", false)) {
            criteria.getClass();
            return false;
        }
        return true;
    }

    /**
     * Returns null when no update qualifies. Otherwise it returns a copy of the best update, with
     * its change list trimmed, together with whether it is forced.
     */
    public static NoticeRequest selectBest(ResponseData responseData, SelectionCriteria criteria) {
        Iterable list;
        criteria.getClass();
        PlaybackKind playbackKind = criteria.playbackKind;
        Long forceAfterTime = null;
        if (responseData != null) {
            list = responseData.updates;
        } else {
            list = null;
        }
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            UpdateInfo updateInfo = (UpdateInfo) next;
            // Only entries for tv, the requested kind and a version code above 3 are candidates,
            // so version 3 itself never qualifies.
            if (Intrinsics.areEqual(updateInfo.platform, "tv") && Intrinsics.areEqual(updateInfo.kind, playbackKind.code) && updateInfo.versionCode > 3L) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            UpdateInfo updateInfo = (UpdateInfo) next;
            // For kinds other than PLAY the entry must also carry an https URL, a 64-hex SHA-256
            // and a positive size; PLAY entries skip these checks.
            if (playbackKind != PlaybackKind.PLAY) {
                String url = updateInfo.url;
                if (url == null || TextChecks.isBlank(url) || !isHttps(updateInfo.url, criteria)) {
                    continue;
                }
                String sha256 = updateInfo.sha256;
                if (sha256 == null || !HASH_PATTERN.matches(sha256) || updateInfo.size <= 0L) {
                    continue;
                }
            }
            arrayList2.add(next);
        }
        // Pick the first entry with the highest version code.
        Iterator candidates = arrayList2.iterator();
        Object best = null;
        if (candidates.hasNext()) {
            best = candidates.next();
            long bestCode = ((UpdateInfo) best).versionCode;
            while (candidates.hasNext()) {
                Object candidate = candidates.next();
                long code = ((UpdateInfo) candidate).versionCode;
                // Strict less-than keeps the earlier entry on ties: codes 5, 7 and 7 pick the
                // first 7.
                if (bestCode < code) {
                    best = candidate;
                    bestCode = code;
                }
            }
        }
        UpdateInfo bestUpdate = (UpdateInfo) best;
        if (bestUpdate == null) {
            return null;
        }
        String forceAfterText = bestUpdate.forceAfter;
        if (forceAfterText != null) {
            forceAfterTime = IsoDates.parseIsoTimestamp(forceAfterText);
        }
        // Forced when the update's minimum version exceeds 3, or when forceAfter parses and now
        // has reached it. An unparseable forceAfter never forces by itself, while minVersion 4
        // forces regardless of dates.
        boolean forced = 3L < bestUpdate.minVersion || forceAfterTime != null && criteria.now >= forceAfterTime;
        ArrayList changes = new ArrayList();
        for (Object change : bestUpdate.changes) {
            if (!TextChecks.isBlank((String) change)) {
                changes.add(change);
            }
        }
        // Blank change lines are dropped before the first six are kept, so up to six non-blank
        // lines survive.
        List topChanges = CollectionUtils.take(changes, 6);
        String platform = bestUpdate.platform;
        String kind = bestUpdate.kind;
        long versionCode = bestUpdate.versionCode;
        String versionName = bestUpdate.versionName;
        String title = bestUpdate.title;
        String url = bestUpdate.url;
        String sha256 = bestUpdate.sha256;
        long size = bestUpdate.size;
        long minVersion = bestUpdate.minVersion;
        String forceAfter = bestUpdate.forceAfter;
        String notes = bestUpdate.notes;
        platform.getClass();
        kind.getClass();
        versionName.getClass();
        title.getClass();
        return new NoticeRequest(new UpdateInfo(platform, kind, versionCode, versionName, title, topChanges, url, sha256, size, minVersion, forceAfter, notes), forced);
    }
}
