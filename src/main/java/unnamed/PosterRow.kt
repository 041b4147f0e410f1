package unnamed

/** One row of the poster grid: the loaded items from [offset] on, headed by [title] when set. */
data class PosterRow(val title: String?, val offset: Int)
