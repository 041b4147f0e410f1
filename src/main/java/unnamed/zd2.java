package unnamed;

import java.util.concurrent.Callable;

/** A database on the app's connection holder under the short names of the work copies. */
public abstract class zd2 extends ConnectionManagerHolder {
    /** Runs body in one write transaction and returns its result; a checked failure is rethrown unchecked. */
    public final <V> V q(Callable<V> body) {
        return useConnection(false, true, connection -> {
            try {
                return body.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The invalidation tracker. */
    public final ObservableQuery h() {
        return getInvalidationTracker();
    }
}
