package unnamed

/** The light or dark look the activity was created with. */
enum class AppTheme { LIGHT, DARK }
