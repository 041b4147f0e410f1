/*
 * Collects element names for a serial descriptor, keeping four lists aligned by index: names,
 * descriptors, defaults and flags. register adds to all four together only when the name is new,
 * and nameSet provides the duplicate check.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class NamedRegistry {
    public final ArrayList callbacks;
    public final ArrayList defaults;
    public final HashSet nameSet;
    public final ArrayList names;
    public final ArrayList flags;
    public final String name;

    public NamedRegistry(String str) {
        this.name = str;
        this.names = new ArrayList();
        this.nameSet = new HashSet();
        this.callbacks = new ArrayList();
        this.defaults = new ArrayList();
        this.flags = new ArrayList();
    }

    public static void register(NamedRegistry namedRegistry, String str, SerialDescriptor descriptor) {
        // A duplicate name adds nothing to any list and reports through ErrorFactory. Registering
        // "id" twice, for example, yields "Element with name 'id' is already registered in "
        // followed by the registry name.
        if (namedRegistry.nameSet.add(str)) {
            namedRegistry.names.add(str);
            namedRegistry.callbacks.add(descriptor);
            namedRegistry.defaults.add(EmptyItems.INSTANCE);
            namedRegistry.flags.add(false);
            return;
        }
        ErrorFactory.failWithMessage("Element with name '", str, "' is already registered in ", namedRegistry.name);
    }
}
