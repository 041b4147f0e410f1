package unnamed

/**
 * Shows so far, for the spacing and daily limits: pause ads and pre/mid/post-roll ads separately,
 * per ad (keyed by ad id) and the last ad shown per placement key. Days are ISO dates.
 */
data class AdCounts(
    val lastPauseAt: Long = 0L,
    val pauseDay: String = "",
    val pauseCount: Int = 0,
    val lastRollAt: Long = 0L,
    val rollDay: String = "",
    val rollCount: Int = 0,
    val perAd: Map<String, PerAd> = emptyMap(),
    val lastAdByPlacement: Map<String, String> = emptyMap(),
) {
    data class PerAd(val daily: Map<String, Int> = emptyMap(), val total: Int = 0)
}
