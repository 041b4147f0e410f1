package unnamed

// Counts and notes of one source sync.
data class LoadResult(
    val channelCount: Int,
    val movieCount: Int,
    val seriesCount: Int,
    val episodeCount: Int = 0,
    val epgUrls: List<String> = emptyList(),
    val errors: List<String> = emptyList(),
    val account: AccountInfo? = null,
)
