package unnamed;

/** The media part a player core is built around. */
public interface MediaComponent {
}
