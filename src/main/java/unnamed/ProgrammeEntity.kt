/*
 * Holds one stored guide programme. id and generation default to 0, and description, category,
 * episode, iconUrl and rating default to null.
 */
package unnamed

/** One row of the programmes table; times are epoch milliseconds. */
data class ProgrammeEntity(
    @JvmField val id: Long = 0L,
    @JvmField val sourceId: Long,
    @JvmField val epgId: String,
    @JvmField val startMs: Long,
    @JvmField val endMs: Long,
    @JvmField val title: String,
    @JvmField val description: String? = null,
    @JvmField val category: String? = null,
    @JvmField val episode: String? = null,
    @JvmField val iconUrl: String? = null,
    @JvmField val rating: String? = null,
    @JvmField val generation: Long = 0L,
)

typealias PlaylistEntity = ProgrammeEntity
