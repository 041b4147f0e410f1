package unnamed

/** A shortcut of the overlay lists row (a card of the quick row): icon, key and label. */
typealias ListShortcut = IconCard
