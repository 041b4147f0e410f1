/*
 * Holds one shared TriFunction, set once at class load to DefaultTriFunction.INSTANCE.
 */
package unnamed;

public abstract class FunctionHolder {
    public static final TriFunction function;

    static {
        DefaultTriFunction defaultTriFunction = DefaultTriFunction.INSTANCE;
        s43.g(3, defaultTriFunction);
        function = defaultTriFunction;
    }
}
