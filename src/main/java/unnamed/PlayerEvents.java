package unnamed;

/** The player-side listener an output's event dispatcher reports to. */
public interface PlayerEvents {
}
