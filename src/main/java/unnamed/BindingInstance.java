package unnamed;

/** The component a binding made for a container. */
public final class BindingInstance {
    public final Container container;
    public final Binding binding;
    public final Object value;

    public BindingInstance(Container container, Binding binding) {
        this.container = container;
        this.binding = binding;
        this.value = binding.create(container);
    }
}
