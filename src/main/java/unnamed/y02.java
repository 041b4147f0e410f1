package unnamed;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** A descriptor built element by element: l adds one. */
public class y02 extends PluginGeneratedSerialDescriptor implements qk2 {
    public y02(String serialName, int elementsCount) {
        super(serialName, null, elementsCount);
    }

    public final void l(String name, boolean optional) {
        addElement(name, optional);
    }
}
