package unnamed

/** The colours a new profile's avatar is drawn in. */
object ProfileAvatars {
    val all: List<String> = listOf("#E53935", "#1E88E5", "#43A047", "#FB8C00", "#8E24AA", "#00ACC1", "#F4511E", "#6D4C41")
}
