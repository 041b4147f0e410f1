package unnamed;

/** An HLS multivariant playlist: the list of variant streams a media playlist is chosen from. */
public class MultivariantPlaylist {
}
