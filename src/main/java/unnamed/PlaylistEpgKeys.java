/*
 * Pairs a playlist key with an epgKey; readBackup rejects any pair whose playlistKey is not among
 * the backup's playlists.
 */
package unnamed;

public final class PlaylistEpgKeys {
    public static final PlaylistEpgKeysCompanion Companion = new PlaylistEpgKeysCompanion();
    public final int playlistKey;
    public final int epgKey;

    public PlaylistEpgKeys(int seen, int playlistKey, int epgKey) {
        // Both low bits of seen must be set, or the missing-field error is raised with mask 3.
        if (3 != (seen & 3)) {
            ScopeProvider.throwMissingFieldException(seen, 3, PlaylistEpgKeysSerializer.descriptor.getDescriptor());
            throw null;
        }
        this.playlistKey = playlistKey;
        this.epgKey = epgKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaylistEpgKeys)) {
            return false;
        }
        PlaylistEpgKeys playlistEpgKeys = (PlaylistEpgKeys) other;
        if (this.playlistKey != playlistEpgKeys.playlistKey) {
            return false;
        }
        return this.epgKey == playlistEpgKeys.epgKey;
    }

    @Override
    public final int hashCode() {
        // Example: playlistKey 2 and epgKey 5 give 2 * 31 + 5 = 67.
        return Integer.hashCode(this.epgKey) + (Integer.hashCode(this.playlistKey) * 31);
    }

    @Override
    public final String toString() {
        return StringUtil.mixedConcat("BAssign(playlistKey=", this.playlistKey, ", epgKey=", this.epgKey, ")");
    }

    /**
     * Direct constructor for code; no seen mask is checked.
     */
    public PlaylistEpgKeys(int playlistKey, int epgKey) {
        this.playlistKey = playlistKey;
        this.epgKey = epgKey;
    }
}
