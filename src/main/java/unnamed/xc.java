package unnamed;

/** What an audio sink is configured for. */
public final class xc {
}
