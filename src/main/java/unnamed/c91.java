package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.json.JsonNamingStrategy;

/** Rules for the names JSON elements are decoded under. */
public final class c91 {
    private c91() {
    }

    /** The naming strategy json applies to descriptor's elements: only classes get one, else null. */
    public static JsonNamingStrategy c(e81 json, SerialDescriptor descriptor) {
        return descriptor.getKind() == StructureKind.CLASS.INSTANCE ? json.a.getConfiguration().getNamingStrategy() : null;
    }
}
