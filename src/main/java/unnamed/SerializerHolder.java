package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {

    /**
     * Always returns the shared DataSerializer instance, whatever the receiver.
     */
    public final KSerializer serializer() {
        return DataSerializer.INSTANCE;
    }
}
