package unnamed

/** The settings record under the name the settings collector (UiStateHandler kind 6) gives it. */
var PlaylistWizardViewModel.options: Options
    get() = cache
    // Every settings record is an AppSettings.
    set(value) {
        cache = value as AppSettings
    }

/** The player's track settings, rebuilt when the settings change. */
val PlaylistWizardViewModel.form: PlayerTrackForm get() = PlayerTrackForm(playbackController)

/**
 * The track settings of the settings record: its preferred audio language; it holds no quality,
 * bitrate cap or capability setting, so those keep the player's defaults.
 */
fun toConfig(options: Options): PlayerSettings =
    PlayerSettings().apply { preferredLanguage = options.preferredAudioLanguage }

/** [config] is what the controller's track parameters are built from; [state] takes the built ones. */
class PlayerTrackForm(private val controller: PlaybackController) {
    var config: PlayerSettings
        get() = controller.settings
        set(value) {
            controller.settings = value
        }

    val state = TrackParameterState(controller.trackParamsHolder)

    fun snapshot(): ConfigSettings = controller.buildTrackParameters()
}

/** Keeps built parameters as the base of the next ones and hands them to the player's track selector. */
class TrackParameterState(private val selector: TrackSelectorHost) {
    fun update(value: ConfigSettings) {
        selector.parameters = value
        selector.setParameters(value)
    }
}
