/*
 * Supplies an instance on each get call, chosen by kind from the source and container given at
 * construction.
 */
package unnamed;

public final class ProviderFactory implements InstanceProvider {
    public final byte kind;
    public final Object source;
    public final Container container;

    public ProviderFactory(Object source, Container container, byte kind) {
        this.kind = kind;
        this.source = source;
        this.container = container;
    }

    @Override
    public final Object get() {
        // Kinds 0, 1 and 2 all make the same call, treating source as a Class.
        switch (this.kind) {
            case 0:
                return Instances.create((Class) this.source, this.container);
            case 1:
                return Instances.create((Class) this.source, this.container);
            case 2:
                return Instances.create((Class) this.source, this.container);
            default:
                // Any other kind expects source to be a ValueHolder whose value is a Binding.
                // Otherwise the casts throw ClassCastException.
                ValueHolder holder = (ValueHolder) this.source;
                return new BindingInstance(this.container, (Binding) holder.value);
        }
    }
}
