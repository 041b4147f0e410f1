package unnamed;

/** A listener registered with a player. */
public interface ListenerEntry {
}
