/*
 * A bound reference that also acts as an action: asHandle hands back the record itself, and label
 * is the simple class name of the bound target.
 */
package unnamed;

public final class ActionRecord extends BoundReference implements Action {
    @Override
    public final ActionHandle asHandle() {
        ActionScope.INSTANCE.getClass();
        return this;
    }

    @Override
    public final Object label() {
        return this.target.getClass().getSimpleName();
    }

    public ActionRecord(Object target, Class ownerClass, String name, String signature, int flags) {
        super(target, ownerClass, name, signature, flags);
    }
}
