package unnamed

/** The app's settings record (Options.java: fields, copy, serializer). */
typealias AppSettings = Options
