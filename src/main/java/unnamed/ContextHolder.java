/*
 * Groups a host reference, an action binding and a binding set in final fields set once by the
 * constructor.
 */
package unnamed;

public final class ContextHolder {
    public final HostRef host;
    public final ActionBinding config;
    public final BindingSet bindings;

    public ContextHolder(HostRef hostRef, ActionBinding settingsStore, BindingSet bindingSet) {
        this.host = hostRef;
        this.config = settingsStore;
        this.bindings = bindingSet;
    }
}
