package unnamed

/** The ad feed's rules: no ads while [disabled] or during the first [graceHours] after install. */
data class AdPolicy(
    val disabled: Boolean = false,
    val graceHours: Int = 0,
    val ads: List<Ad> = emptyList(),
)
