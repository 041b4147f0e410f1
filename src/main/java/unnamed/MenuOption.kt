package unnamed

/** The side-menu entry under the name the season menu builds. */
typealias MenuOption = MenuItem2
