package unnamed

/**
 * What an ad event does to the feed's AdCounts, which Brand.pickAd reads for spacing, daily
 * and total limits. [mode] 0: the ad was shown at [placement]. [mode] 1: its panel was opened
 * from an ad already counted when it was shown, so only the placement's last ad is noted.
 */
class FeedCallback(private val ad: FeedHost, private val placement: FeedState, private val mode: Int) {
    fun apply(counts: AdCounts, now: Long): AdCounts {
        var updated = counts
        if (mode == 0) {
            val day = IsoDates.dayKey(now)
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
            // Only today's count is kept per ad; earlier days no longer limit anything.
            val shown = AdCounts.PerAd(mapOf(day to (perAd.daily[day] ?: 0) + 1), perAd.total + 1)
            updated = updated.copy(perAd = counts.perAd + (ad.id to shown))
        }
        if (placement != null) {
            updated = updated.copy(lastAdByPlacement = counts.lastAdByPlacement + (placement.key to ad.id))
        }
        return updated
    }
}
