package unnamed;

/** A timeline handed to the audio sink and kept per adaptation set by a kind-11 TvChannelManager. */
public interface az1 {
}
