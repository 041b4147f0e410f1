package unnamed;

/** Makes playlist parsers: one for the multivariant playlist, and one per media playlist. */
public interface PlaylistParserFactory {
    PlaylistParser duplicate();

    PlaylistParser createChild(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousMediaPlaylist);
}
