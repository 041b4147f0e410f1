package unnamed;

/** Holds one component that is replaced while the app runs. */
public final class ComponentHolder {
    public Object value;

    public ComponentHolder(Object value) {
        this.value = value;
    }
}
