package unnamed;

/** The state of a TvChannelManager made by kind alone (other than 18). */
public final class pn1 {
}
