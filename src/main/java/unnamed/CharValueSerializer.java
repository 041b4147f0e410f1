/*
 * Serializes Kotlin Char values for kotlinx.serialization as one primitive char, boxing to and
 * from Character. A single shared INSTANCE and a CHAR descriptor named "kotlin.Char" are both
 * built at class load.
 */
package unnamed;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class CharValueSerializer implements ValueSerializer {
    public static final PrimitiveSerialDescriptor DESCRIPTOR;
    public static final CharValueSerializer INSTANCE;

    static {
        INSTANCE = new CharValueSerializer();
        DESCRIPTOR = new PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.CHAR.INSTANCE);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return Character.valueOf(decoder.decodeChar());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The value must be a non-null Character: another type throws ClassCastException, and null
        // throws NullPointerException when unboxed.
        encoder.encodeChar(((Character) obj).charValue());
    }
}
