package unnamed

/** The screen whose key map resolves a key. */
typealias KeyContext = SortOrder
