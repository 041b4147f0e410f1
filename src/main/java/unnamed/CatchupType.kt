package unnamed

// Stored by name in channels.catchupMode; PlaylistResolver picks the archive form by ordinal
// (4 Xtream, 5 Stalker).
enum class CatchupType {
    DEFAULT,
    APPEND,
    SHIFT,
    FLUSSONIC,
    XTREAM,
    STALKER,
}
