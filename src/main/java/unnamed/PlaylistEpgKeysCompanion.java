/*
 * Hands out the shared serializer kept in PlaylistEpgKeysSerializer.descriptor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class PlaylistEpgKeysCompanion {
    public final KSerializer<PlaylistEpgKeys> serializer() {
        return PlaylistEpgKeysSerializer.descriptor;
    }
}
