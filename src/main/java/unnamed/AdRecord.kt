package unnamed

/** The ad record under the names the ad picker reads. */
typealias AdRecord = Ad

val Ad.modes: List<*> get() = stores
val Ad.source: String? get() = category
val Ad.imageUrl: String get() = image
val Ad.clickUrl: String get() = linkUrl
val Ad.qrUrl: String? get() = scanUrl
val Ad.posterUrl: String? get() = poster
val Ad.mediaUrl: String? get() = video
val Ad.excludedCountries: List<*> get() = excludeCountries
val Ad.dailyCap: Int get() = maxPerDay
val Ad.totalCap: Int get() = maxTotal

fun Ad.linkText(): String? = displayLabel
