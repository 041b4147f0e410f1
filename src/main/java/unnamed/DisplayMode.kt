package unnamed

/** The player display modes cycle through the picture fits. */
typealias DisplayMode = ImageFit
