package unnamed;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** The errors the generated serializers throw; every method throws. */
public final class SerializationErrors {
    private SerializationErrors() {
    }

    /** Names the required fields whose bits are set in goldenMask but not in seenMask. */
    public static void throwMissingFieldException(int seenMask, int goldenMask, SerialDescriptor descriptor) {
        PluginExceptionsKt.throwMissingFieldException(seenMask, goldenMask, descriptor);
    }

    public static void unknownField(int index) {
        throw new UnknownFieldException(index);
    }
}
