package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ListLikeDescriptor;

/** Descriptor of a list-like collection of one element type; subclasses give the serial name. */
public abstract class ContainerDescriptor extends ListLikeDescriptor {
    public ContainerDescriptor(SerialDescriptor elementDescriptor) {
        super(elementDescriptor, null);
    }
}
