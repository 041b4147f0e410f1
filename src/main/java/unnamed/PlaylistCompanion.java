/*
 * Hands out the shared Playlist serializer kept in PlaylistSerializer.descriptor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class PlaylistCompanion {
    public final KSerializer<Playlist> serializer() {
        return PlaylistSerializer.descriptor;
    }
}
