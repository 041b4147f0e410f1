/*
 * A Function0 whose invoke builds a new simple enum serializer on each call. The serializer is
 * named after the enum's qualified name and covers all of the enum's values().
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumsKt;

/** Builds the serializer of one of AppSettings' enum elements, picked by kind (16 to 21). */
public final class SerializerProvider implements Function0<Object> {
    public final byte kind;

    public SerializerProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 16:
                return EnumsKt.createSimpleEnumSerializer("unnamed.ThemeMode", ThemeMode.values());
            case 17:
                return EnumsKt.createSimpleEnumSerializer("unnamed.ChannelSort", ChannelSort.values());
            case 18:
                return EnumsKt.createSimpleEnumSerializer("unnamed.FontSize", FontSize.values());
            case 19:
                return EnumsKt.createSimpleEnumSerializer("unnamed.ImageFit", ImageFit.values());
            case 20:
                return EnumsKt.createSimpleEnumSerializer("unnamed.ScheduleType", ScheduleType.values());
            // Every kind outside 16 to 20 lands here, not only 21, so an unexpected kind still
            // yields the NetworkType serializer rather than an error.
            default:
                return EnumsKt.createSimpleEnumSerializer("unnamed.NetworkType", NetworkType.values());
        }
    }
}
