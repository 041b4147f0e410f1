package unnamed;

/** A handle on the app's data graph, as ViewUtils.findComponent hands it out. */
public final class ComponentReference {
    private final AppComponent component;

    public ComponentReference(AppComponent component) {
        this.component = component;
    }

    public AppComponent get() {
        return component;
    }
}
