package unnamed

// A movie or series card, as the VOD details code names it.
typealias VodItem = VodCardItem
