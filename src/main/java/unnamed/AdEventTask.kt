package unnamed

import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

/**
 * An ad shown at [placement], counted into the feed's AdCounts for the spacing, daily and
 * total limits that Brand.pickAd reads.
 */
class AdEventTask(
    private val ad: AdRecord,
    private val placement: AdPlacement?,
    completion: Continuation<*>?,
    private val kind: Int,
) {
    suspend fun run(ads: AdFeedRepository) {
        ads.mutex.withLock { ads.adCounts = record(ads.adCounts ?: AdCounts(), System.currentTimeMillis()) }
    }

    fun record(counts: AdCounts, now: Long): AdCounts {
        val day = IsoDates.dayKey(now)
        var updated = counts
        when (placement) {
            AdPlacement.PAUSE -> updated = updated.copy(
                lastPauseAt = now,
                pauseDay = day,
                pauseCount = if (counts.pauseDay == day) counts.pauseCount + 1 else 1,
            )
            AdPlacement.PREROLL, AdPlacement.MIDROLL, AdPlacement.POSTROLL -> updated = updated.copy(
                lastRollAt = now,
                rollDay = day,
                rollCount = if (counts.rollDay == day) counts.rollCount + 1 else 1,
            )
            else -> Unit
        }
        val perAd = counts.perAd[ad.id] ?: AdCounts.PerAd()
        // Only today's count is kept per ad; older days no longer limit anything.
        val shown = AdCounts.PerAd(mapOf(day to (perAd.daily[day] ?: 0) + 1), perAd.total + 1)
        updated = updated.copy(perAd = counts.perAd + (ad.id to shown))
        if (placement != null) {
            updated = updated.copy(lastAdByPlacement = counts.lastAdByPlacement + (placement.key to ad.id))
        }
        return updated
    }
}
