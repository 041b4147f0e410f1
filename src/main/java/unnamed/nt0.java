package unnamed;

/**
 * A one-argument function whose invoke is named a.
 */
public interface nt0 extends Transformer {
    Object a(Object arg);

    @Override
    default Object invoke(Object arg) {
        return a(arg);
    }

    /** The same call, as a side menu row hands its item on. */
    default Object dispatch(Object arg) {
        return a(arg);
    }
}
