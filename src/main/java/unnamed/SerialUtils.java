package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/** Helpers of the generated serializers. */
public final class SerialUtils extends LangUtils {
    private SerialUtils() {
    }

    /** The serializer that also reads and writes null. */
    public static KSerializer getNullable(KSerializer serializer) {
        return BuiltinSerializersKt.getNullable(serializer);
    }
}
