package unnamed;

import kotlinx.serialization.descriptors.SerialKind;

/** Serial kinds under the copies' names: i is ENUM. */
public final class vk2 {
    public static final SerialKind i = SerialKind.ENUM.INSTANCE;

    private vk2() {
    }
}
