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
) {
    // XtreamProvider's form.
    constructor(
        channelCount: Int,
        movieCount: Int,
        seriesCount: Int,
        epgUrls: List<String>,
        failures: List<String>,
        account: AccountInfo?,
    ) : this(channelCount, movieCount, seriesCount, 0, epgUrls, failures, account)

    // M3uPlaylistParser's form: headers are the guide URLs of the #EXTM3U line.
    constructor(
        channelParsed: Int,
        movieParsed: Int,
        seriesParsed: Int,
        episodeParsed: Int,
        headers: List<String>,
        warnings: List<String>,
    ) : this(channelParsed, movieParsed, seriesParsed, episodeParsed, headers, warnings, null)
}
