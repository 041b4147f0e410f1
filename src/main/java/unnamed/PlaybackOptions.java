package unnamed;

/** The track selection parameters the track options of a group are built against. */
public class PlaybackOptions {
}
