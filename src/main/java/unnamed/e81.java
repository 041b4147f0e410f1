package unnamed;

import kotlinx.serialization.json.Json;

/** The Json instance a descriptor is decoded with. */
public final class e81 {
    public final Json a;

    public e81(Json json) {
        this.a = json;
    }
}
