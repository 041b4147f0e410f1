package unnamed

/** The favorites-order lookup, one of the SqlOperation queries. */
typealias FavoriteOrderQuery = SqlOperation
