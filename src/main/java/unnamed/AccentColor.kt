package unnamed

/** The highlight colour chosen in the settings, stored by name in the "iw_ui" preferences. */
enum class AccentColor(val color: Int) {
    DEFAULT(0xFF3D8BFF.toInt()),
    LOGO_BLUE(0xFF1EA7E1.toInt()),
}
