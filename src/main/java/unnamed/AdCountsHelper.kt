package unnamed

/** Picks the ad for a placement from the served policy and the shown counts (Brand.pickAd). */
object AdCountsHelper {
    @JvmStatic
    fun pick(policy: AdPolicy?, placement: AdPlacement, request: AdRequestContext, counts: AdCounts): AdRecord? =
        Brand.pickAd(policy, placement, request, counts)
}
