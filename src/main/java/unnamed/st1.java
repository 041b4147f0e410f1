package unnamed;

/** The owner of a kind-7 TvChannelManager (a use count and two flags). */
public interface st1 {
}
