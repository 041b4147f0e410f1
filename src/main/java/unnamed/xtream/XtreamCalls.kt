package unnamed.xtream

// A programme of the short EPG, as XtreamProvider names its parts.
fun Programme(start: Long, stop: Long, channelId: String, title: String, description: String?): unnamed.Programme =
    unnamed.Programme(start, stop, channelId, title, description)
