package unnamed

/** A shortcut of the overlay lists row: icon, key and label, with no current value. */
typealias ListShortcut = PlayerMenuItem
