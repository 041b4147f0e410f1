package unnamed

/** The colours a new profile's avatar is drawn in, by name as the profiles table keeps them ("cyan" is Main's). */
object ProfileAvatars {
    val all: List<String> = listOf("cyan", "magenta", "yellow", "lime", "red", "blue", "purple", "teal")
}
