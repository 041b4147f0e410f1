package unnamed

/** A side menu entry is a MenuItem2. */
typealias SideMenuItem = MenuItem2
