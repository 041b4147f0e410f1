package unnamed.stalker

// A programme of the portal's short EPG, as StalkerProvider names its parts.
fun Programme(startMs: Long, endMs: Long, channelId: String, title: String, description: String?): unnamed.Programme =
    unnamed.Programme(startMs, endMs, channelId, title, description)
