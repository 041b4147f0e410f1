package unnamed;

import kotlinx.serialization.KSerializer;

/** Companion of the settings record: hands out its serializer. */
public final class AppSettingsCompanion {
    public final KSerializer serializer() {
        return AppSettingsSerializer.INSTANCE;
    }
}
