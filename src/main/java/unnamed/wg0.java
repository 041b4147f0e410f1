package unnamed;

import kotlinx.serialization.descriptors.SerialKind;

/** The descriptor of an enum: one element per constant, of kind ENUM. */
public final class wg0 extends y02 {
    public wg0(String serialName, int elementsCount) {
        super(serialName, elementsCount);
    }

    @Override
    public SerialKind getKind() {
        return SerialKind.ENUM.INSTANCE;
    }
}
