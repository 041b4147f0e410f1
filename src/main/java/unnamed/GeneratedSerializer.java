package unnamed;

import kotlinx.serialization.KSerializer;

/** The plugin's GeneratedSerializer with its Kotlin default body, so Java serializers need not repeat it. */
public interface GeneratedSerializer<T> extends kotlinx.serialization.internal.GeneratedSerializer<T> {
    @Override
    default KSerializer<?>[] typeParametersSerializers() {
        return kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
