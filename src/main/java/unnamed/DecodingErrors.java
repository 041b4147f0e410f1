package unnamed;

import kotlinx.serialization.UnknownFieldException;

/** Thrown for an element index a serializer does not know. */
public final class DecodingErrors {
    private DecodingErrors() {
    }

    public static void throwUnknownIndex(int index) {
        throw new UnknownFieldException(index);
    }
}
