package unnamed

/** A copy with new times; every other field is kept. */
fun Programme.copy(startMs: Long = this.startMs, endMs: Long = this.endMs): Programme =
    Programme(id, epgChannelId, startMs, endMs, title, description, category, episode, iconUrl, rating)
