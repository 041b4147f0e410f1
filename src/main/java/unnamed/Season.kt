/*
 * Groups a season's number, name and episodes in a data class compared by value.
 */
package unnamed

data class Season(
    val number: Int,
    val name: String,
    val episodes: List<EpisodeDetails>,
)
