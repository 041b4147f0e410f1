/*
 * Hands out the shared CrashReportSerializer instance as a KSerializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerAccessor {

    public final KSerializer serializer() {
        return CrashReportSerializer.INSTANCE;
    }
}
