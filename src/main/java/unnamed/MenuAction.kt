package unnamed

/** A details-menu entry; its action is the entry's key ("list", "forget"). */
typealias MenuAction = MenuItem2
