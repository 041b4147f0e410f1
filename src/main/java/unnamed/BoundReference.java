package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.reflect.KCallable;

/**
 * A property reference bound to [target]: invoking it reads the property (label), its reflected
 * form is asHandle. Flag bit 1 marks a top-level declaration.
 */
public abstract class BoundReference extends CallableReference implements ActionHandle {
    protected final Object target;

    protected BoundReference(Object target, Class ownerClass, String name, String signature, int flags) {
        super(target, ownerClass, name, signature, (flags & 1) == 1);
        this.target = target;
    }

    public abstract ActionHandle asHandle();

    public abstract Object label();

    public Object invoke() {
        return label();
    }

    @Override
    protected KCallable computeReflected() {
        return asHandle();
    }
}
