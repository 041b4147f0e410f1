package unnamed;

/**
 * Stateless serializer for single Character values, shared through INSTANCE.
 */
public final class CharValueSerializer implements ValueSerializer {
    public static final PrimitiveTypeDescriptor DESCRIPTOR;
    public static final CharValueSerializer INSTANCE;

    static {
        INSTANCE = new CharValueSerializer();
        DESCRIPTOR = new PrimitiveTypeDescriptor("kotlin.Char", PrimitiveTypeKind.CHAR);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return Character.valueOf(decoder.decodeChar());
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        // Casts obj to Character, so any other value type throws ClassCastException.
        encoder.encodeChar(((Character) obj).charValue());
    }
}
