/*
 * Binds a BindingHandler to a fixed target, so each accept call forwards that target, the source
 * and the value to handle.
 */
package unnamed;

public final class ActionBinding implements BindingListener {
    public final Object target;
    public final BindingHandler method;

    public ActionBinding(BindingHandler method, Object target) {
        this.target = target;
        this.method = method;
    }

    @Override
    public final void accept(BindingSource cont, BindingValue socket) {
        method.handle(target, cont, socket);
    }
}
