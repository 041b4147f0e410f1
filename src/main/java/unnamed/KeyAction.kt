package unnamed

/** What a remote button does on a screen; MainActivity dispatches on the ordinal. */
enum class KeyAction {
    NONE,
    OPEN_GUIDE,
    OPEN_GUIDE_GROUPS,
    CHANNEL_LIST,
    INFO_PANEL,
    PLAYER_MENU,
    CONTEXT_MENU,
    NEXT_CHANNEL,
    PREV_CHANNEL,
    LAST_CHANNEL,
    PROGRAMME_INFO,
    TOGGLE_FAVORITE,
    SEARCH,
    SETTINGS,
    PLAY_PAUSE,
    STOP,
    GO_LIVE,
    RESTART,
    SEEK_FORWARD,
    SEEK_BACK,
    RECORD,
    RECORDINGS,
    HISTORY,
    MULTIVIEW,
    AUDIO_TRACKS,
    SUBTITLES,
    DISPLAY_MODE,
    SLEEP_TIMER,
    CHANNEL_OPTIONS,
    PAGE_UP,
    PAGE_DOWN;

    companion object {
        /** Restarting the programme on air, as the player menu names it. */
        @JvmField
        val RESTART_PROGRAMME = RESTART
    }
}
