package unnamed;

/** An HLS media playlist: the segments of one variant stream. */
public class MediaPlaylist {
}
