package unnamed;

/**
 * A function bound to target, standing for the method name of owner; kind picks what a subclass
 * does when invoked.
 */
public abstract class BaseTask {
    public byte kind;
    public final Object target;
    public final String name;

    public BaseTask(int arity, Object target, Class<?> owner, String name, String signature, int flags) {
        this.target = target;
        this.name = name;
    }

    /** A function bound to no object. */
    public BaseTask() {
        this.target = null;
        this.name = "";
    }

    @Override
    public String toString() {
        return "function " + name;
    }
}
