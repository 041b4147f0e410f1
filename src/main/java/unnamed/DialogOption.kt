package unnamed

/** The option rows of a list dialog are side-menu entries. */
typealias DialogOption = MenuItem2
