package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A reference to a method, bound to target, that runs as a function. kind picks what a subclass
 * does when invoked.
 */
public abstract class BaseTask extends FunctionReferenceImpl {
    public byte kind;
    public final Object target;

    public BaseTask(int arity, Object target, Class<?> owner, String name, String signature, int flags) {
        super(arity, target, owner, name, signature, flags);
        this.target = target;
    }

    /** A reference bound to no object. */
    public BaseTask() {
        super(0, Object.class, "", "", 0);
        this.target = NO_RECEIVER;
    }
}
