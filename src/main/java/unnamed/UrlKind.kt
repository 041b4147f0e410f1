package unnamed

/** What a download link is: a plain file, an HLS playlist, not HTTP(S), or a live stream. */
enum class UrlKind {
    OK,
    HLS,
    NOT_HTTP,
    LIVE,
}
